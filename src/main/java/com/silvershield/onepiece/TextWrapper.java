/*
 * Greedy word wrap, measured in a Fonts instance; DEFAULT wraps in the plain font.
 */
package com.silvershield.onepiece;

import java.util.ArrayList;
import java.util.List;

/** Breaks text into lines that fit a width in its font. */
public final class TextWrapper
{
	public static final TextWrapper DEFAULT = new TextWrapper(Fonts.plainFont);

	public final Fonts font;

	public TextWrapper(Fonts font)
	{
		this.font = font;
	}

	public String[] wrap(String text, int width)
	{
		List<String> lines = new ArrayList<>();
		for(String paragraph : text.split("\n"))
		{
			String line = "";
			for(String word : paragraph.split(" "))
			{
				String longer = line.isEmpty() ? word : line + " " + word;
				// The first word of a line is always kept, so a word wider than the limit gets a
				// line of its own rather than being split.
				if(!line.isEmpty() && font.width(longer) > width)
				{
					lines.add(line);
					longer = word;
				}
				line = longer;
			}
			lines.add(line);
		}
		return lines.toArray(new String[0]);
	}
}
