/*
 * Builds a session title by putting the number and title into a template's NUMBER and TITLE
 * tokens, otherwise returning the bare title. Replacement needs a non-empty template holding both
 * tokens and a number that is non-empty and not "0".
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.formatting.TitleFormatter;

public class SessionTitleFormatter implements TitleFormatter {

	private final String template;
	private boolean hasPlaceholders;
	
	public SessionTitleFormatter(String template) {
		this.template = template;
		hasPlaceholders = StringUtils.isNotEmpty(template) && template.contains("NUMBER") && template.contains("TITLE");
	}
	
	@Override
	public String format(String number, String title) {
		// short circuit since we have no template. 
		if (!StringUtils.isNotEmpty(template)) {
			return title;
		}
		// For example, template "NUMBER: TITLE" with number "5" and title "Intro" gives "5:
		// Intro", while number "0" gives "Intro".
		boolean formatTitle = StringUtils.isNotEmpty(number) && !"0".equals(number)
				&& hasPlaceholders;
		if (formatTitle) {
			return template
					.replace("NUMBER", number)
					.replace("TITLE", title);
		}
		return title;
	}

}
