/*
 * Holds one bus stop's name as a mutable bean.
 */
package lt.torvevo.mobile.android.dao.dto;

public class BusStopDto {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
