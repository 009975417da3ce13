/*
 * Static helpers that build and concatenate strings, append object descriptions to a caller's
 * StringBuilder, log the result at debug or warning level, and apply two linear value maps.
 */
package text.util;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class StringBuilderUtils {

    /**
     * Subtracts a, scales by b, then adds c: value 5, a 1, b 2, c 3 gives 11.
     */
    public static float mapLinear(float value, float a, float b, float c){
        return (value-a)*b+c;
    }

    /**
     * Multiplies before dividing, so integer truncation happens once: 7, 3, 2, 1 gives 21/2 = 10,
     * plus 1 is 11; b of zero throws ArithmeticException, and a large product can overflow.
     */
    public static int mapInt(int value, int a, int b, int c){
        return value*a/b+c;
    }

    /**
     * The caller's builder is changed, and its whole contents are returned, not only the two
     * appended strings.
     */
    public static String appendTwo(StringBuilder builder, String first, String second){
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String second){
        builder.append(parser.getPositionDescription());
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String first){return new StringBuilder().append(first);}

    /**
     * The int is appended as decimal digits, so "item ", 3, "." builds "item 3.".
     */
    public static StringBuilder newBuilderWithInt(String s1, int v2, String s3){
        StringBuilder sb = new StringBuilder()
                .append(s1);
        sb.append(v2);
        return sb.append(s3);
    }

    public static StringBuilder newBuilderPair(String s1, String s2){

        StringBuilder sb = new StringBuilder()
                .append(s1);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder newBuilderTriple(String s1, String s2, String s3){
        StringBuilder sb = new StringBuilder()
                .append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb;
    }

    /**
     * The whole builder is the message.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag){
        // The fragment is appended through its toString, or as "null" when absent.
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth){
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * The three strings are appended, and the whole builder is logged under tag.
     */
    public static void logWarnAppend(StringBuilder builder, String first, String second, String third, String tag){
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.w(tag, builder.toString());
    }

    public static void reportError(Throwable t, Context context){
        new com.startapp.sdk.adsbase.f.a(t).a(context);
    }

    public static String appendAdapterState(RecyclerView v, StringBuilder builder){
        // A leading space separates this text from what the builder already holds; the adapter and
        // layout manager print as "null" when unset.
        builder.append(" ").append(v).append(", adapter:").append(v.getAdapter()).append(", layout:").append(v.getLayoutManager()).append(", context:").append(v.getContext());
        return builder.toString();
    }

    public static String appendSimpleNames(Class<?> object, StringBuilder builder, String second, String fourth){
        // The simple name is written twice, so String.class with " vs " and "." yields "String vs
        // String.".
        builder.append(object.getSimpleName());
        builder.append(second);
        builder.append(object.getSimpleName());
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * This is plain concatenation, so a null string argument appears as "null" rather than
     * throwing.
     */
    public static String concatInt(String s1, int v2){
        return s1+v2;
    }

    public static String concatIntPair(String s1, int v2, String s3, int v4){
        return s1+v2+s3+v4;
    }

    public static String concatFragment(String s1, Fragment fragment, String s3){
        return s1+fragment+s3;
    }

    public static String concatTwo(String s1, String s2){
        return s1+s2;
    }

    public static String concatThree(String s1, String s2, String s3){
        return s1+s2+s3;
    }

    public static String concatType(String s1, Type t2){
        return s1+t2;
    }

}
