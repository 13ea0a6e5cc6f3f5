// Stand-in for the security module's current action, which no registry serves: it only keeps the audit text.
package com.melnelor.dcc.security.auth.api;

public class CurrentAction {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
