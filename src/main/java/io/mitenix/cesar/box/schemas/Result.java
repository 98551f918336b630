/*
 * Serializable outcome with a success flag, false by default, and optional remarks, both set
 * through chained setters.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class Result implements Serializable {
	private Boolean success = false;
	private String remarks;

	public Boolean success() {
		return success;
	}

	public String remarks() {
		return remarks;
	}

	public Result success(Boolean success) {
		this.success = success;
		return this;
	}

	public Result remarks(String remarks) {
		this.remarks = remarks;
		return this;
	}
}
