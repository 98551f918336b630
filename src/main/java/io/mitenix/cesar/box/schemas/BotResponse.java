package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * The bot's reply to a query.
 */
public class BotResponse implements Serializable {
	private String text;

	public String text() {
		return text;
	}

	public BotResponse text(String text) {
		this.text = text;
		return this;
	}
}
