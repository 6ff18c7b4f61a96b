package com.velnevio.mydefaultpname.formatting;

/**
 * Builds a row title from a number and a title.
 */
public interface TitleFormatter {
	String format(String number, String title);
}
