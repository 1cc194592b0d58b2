/*
 * Describes a markup as a value whose type is either percent or dollar, together with maxPercent
 * and maxDollar values, and can be parceled. The no-arg constructor gives 0.0 percent with 15.0
 * and 10.0 as the two max values, and the full constructor takes all four as given. The nested
 * Type enum maps the strings "percent" and "dollar" to its constants through a lookup map built
 * once when the enum loads.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MarkupType implements Parcelable {

    private Double value;
    private Type type;
    private Double maxPercent;
    private Double maxDollar;

    // Constructor
    public MarkupType() {
        this.value = 0.0;
        // fromValue("percent") returns PERCENT and cannot throw here, since that string is
        // registered in the enum's static block.
        this.type = MarkupType.Type.fromValue("percent");
        this.maxPercent = 15.0;
        this.maxDollar = 10.0;
    }

    // Additional constructor
    public MarkupType(Double value, Type type, Double maxPercent, Double maxDollar) {
        this.value = value;
        this.type = type;
        this.maxPercent = maxPercent;
        this.maxDollar = maxDollar;
    }

    // Getters and Setters
    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Double getMaxPercent() {
        return maxPercent;
    }

    public void setMaxPercent(Double maxPercent) {
        this.maxPercent = maxPercent;
    }

    public Double getMaxDollar() {
        return maxDollar;
    }

    public void setMaxDollar(Double maxDollar) {
        this.maxDollar = maxDollar;
    }

    public enum Type {
        PERCENT("percent"),
        DOLLAR("dollar");

        private final String value;
        /**
         * Filled once in the static block from values(), keyed by each constant's string, so it
         * holds exactly two entries.
         */
        private static Map<String, Type> constants = new HashMap<String, Type>();

        static {
            for (Type c: values()) {
                constants.put(c.value, c);
            }
        }

        Type(String value) {
            this.value = value;
        }

        /**
         * Returns the lowercase string, e.g. DOLLAR.toString() gives "dollar", which is the same
         * key fromValue accepts.
         */
        public String toString() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup: "dollar" returns DOLLAR, while "Dollar", an unknown string
         * or null throws IllegalArgumentException with the input as its message.
         */
        public static Type fromValue(String value) {
            Type constant = constants.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }
    }

    // Parcelable Implementation
    public static final Parcelable.Creator<MarkupType> CREATOR = new Parcelable.Creator<MarkupType>() {
        @Override
        public MarkupType createFromParcel(Parcel in) {
            // Defaults from the no-arg constructor are overwritten by every read below, including
            // with null where null was written.
            MarkupType markupType = new MarkupType();
            markupType.value = (Double) in.readValue(Double.class.getClassLoader());
            // The enum constant travels through writeValue and readValue as a serialized object,
            // not as its string.
            markupType.type = (Type) in.readValue(Type.class.getClassLoader());
            markupType.maxPercent = (Double) in.readValue(Double.class.getClassLoader());
            markupType.maxDollar = (Double) in.readValue(Double.class.getClassLoader());
            return markupType;
        }

        @Override
        public MarkupType[] newArray(int size) {
            return new MarkupType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order value, type, maxPercent, maxDollar must match createFromParcel.
        dest.writeValue(value);
        dest.writeValue(type);
        dest.writeValue(maxPercent);
        dest.writeValue(maxDollar);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
