package com.peltedor.bvgi.eclaim.manager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks form input against a regular expression, such as the e-mail pattern of the video-call
 * sign-in.
 */
public class RegularExpression {

    public RegularExpression() {
    }

    /**
     * Whether the whole input matches the regex. A null input, or a regex that does not compile,
     * does not match.
     */
    public boolean validate(String regex, String input) {
        if (regex == null || input == null) {
            return false;
        }
        try {
            Matcher matcher = Pattern.compile(regex).matcher(input);
            return matcher.matches();
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }
}
