/*
 * Static checks that a string is non-null and fully matches Android's email pattern, Android's
 * phone pattern, or 2 to 99 letters.
 */
package cc.daldevik.common.location;

import java.util.regex.Pattern;

public class Validators {

    /**
     * Only ASCII letters; spaces, digits, accented letters and single characters all fail.
     */
    private static final Pattern lettersPattern = Pattern.compile("^[a-zA-Z]{2,99}$");

    public static boolean isEmail(String target) {
        return (target != null && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    public static boolean isPhone(String target) {
        return (target != null && android.util.Patterns.PHONE.matcher(target).matches());
    }

    public static boolean isLettersOnly(String target) {
        return (target != null && lettersPattern.matcher(target).matches());
    }

}
