/*
 * Holds one schedule entry's time as an unparsed string.
 */
package lt.torvevo.mobile.android.dao.dto;

public class ScheduleDto {

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
