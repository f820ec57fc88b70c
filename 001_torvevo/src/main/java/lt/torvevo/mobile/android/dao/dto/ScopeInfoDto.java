/*
 * Holds a scope's name and its transports. The setter stores the given list reference and the
 * getter returns that same list, so callers share it; both fields stay null until set.
 */
package lt.torvevo.mobile.android.dao.dto;

import java.util.List;

public class ScopeInfoDto {

	private String name;
	private List<TransportDto> transports;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TransportDto> getTransports() {
		return transports;
	}

	public void setTransports(List<TransportDto> transports) {
		this.transports = transports;
	}
}
