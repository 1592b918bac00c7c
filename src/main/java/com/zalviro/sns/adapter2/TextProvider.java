package com.zalviro.sns.adapter2;

/**
 * Simple text provider interface
 *
 */
public interface TextProvider {
	
	/**
	 * Returns the text of view item
	 * @return the text of view item
	 */
	CharSequence getText();
}
