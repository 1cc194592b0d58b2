/*
 * Holds one special trip rate record as twelve nullable fields and lets Android carry it between
 * components in a Parcel. writeToParcel writes every field with Parcel.writeValue in a fixed
 * sequence. CREATOR.createFromParcel builds a fresh instance and reads the same fields back with
 * readValue in that same sequence. These two sequences are the whole format. The getters and
 * setters only read and assign fields and add no checks.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Special_trip_rate implements Parcelable
{

    /**
     * createdAt, validFrom and validTo are declared as Object. Any value stored in them must be
     * null or a type Parcel.writeValue can marshal, or writeToParcel throws a RuntimeException.
     */
    private Object createdAt;
    private String name;
    private String description;
    private GeojsonA geojsonA;
    private GeojsonB geojsonB;
    /**
     * Stays false only for instances made by the no-argument constructor that never call the
     * setter. The five-argument constructor and createFromParcel replace it, and they store null
     * if null is passed or was written.
     */
    private Boolean validBothWays = false;
    private Double cost;
    private Object validFrom;
    private Object validTo;
    private Double priority;
    private Double classIndex;
    private Double typeIndex;
    /**
     * Android looks up this static field by name to unparcel the type, so it must stay public,
     * static and named CREATOR.
     */
    public final static Parcelable.Creator<Special_trip_rate> CREATOR = new Creator<Special_trip_rate>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Special_trip_rate createFromParcel(Parcel in) {
            Special_trip_rate instance = new Special_trip_rate();
            // Reads must follow the exact order of writeToParcel below. Each readValue consumes
            // the next tagged value, so swapping two lines puts data into the wrong field or
            // throws ClassCastException on a cast.
            instance.createdAt = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.description = ((String) in.readValue((String.class.getClassLoader())));
            // The loader of the declared class is passed so that a nested value of this type can
            // be rebuilt. readValue does not need a loader for the platform types String, Double
            // and Boolean.
            instance.geojsonA = ((GeojsonA) in.readValue((GeojsonA.class.getClassLoader())));
            instance.geojsonB = ((GeojsonB) in.readValue((GeojsonB.class.getClassLoader())));
            instance.validBothWays = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.cost = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.validFrom = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.validTo = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.priority = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.classIndex = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.typeIndex = ((Double) in.readValue((Double.class.getClassLoader())));
            return instance;
        }

        public Special_trip_rate[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return (new Special_trip_rate[size]);
        }

    };

    public Special_trip_rate() {
    }

    /**
     * Sets only name, both geojson parts, validBothWays and cost. createdAt, description,
     * validFrom, validTo, priority, classIndex and typeIndex stay null until they are set.
     */
    public Special_trip_rate(String name, GeojsonA geojsonA, GeojsonB geojsonB, Boolean validBothWays, Double cost) {
        super();
        this.name = name;
        this.geojsonA = geojsonA;
        this.geojsonB = geojsonB;
        this.validBothWays = validBothWays;
        this.cost = cost;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GeojsonA getGeojsonA() {
        return geojsonA;
    }

    public void setGeojsonA(GeojsonA geojsonA) {
        this.geojsonA = geojsonA;
    }

    public GeojsonB getGeojsonB() {
        return geojsonB;
    }

    public void setGeojsonB(GeojsonB geojsonB) {
        this.geojsonB = geojsonB;
    }

    public Boolean getValidBothWays() {
        return validBothWays;
    }

    public void setValidBothWays(Boolean validBothWays) {
        this.validBothWays = validBothWays;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Object getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Object validFrom) {
        this.validFrom = validFrom;
    }

    public Object getValidTo() {
        return validTo;
    }

    public void setValidTo(Object validTo) {
        this.validTo = validTo;
    }

    public Double getPriority() {
        return priority;
    }

    public void setPriority(Double priority) {
        this.priority = priority;
    }

    public Double getClassIndex() {
        return classIndex;
    }

    public void setClassIndex(Double classIndex) {
        this.classIndex = classIndex;
    }

    public Double getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(Double typeIndex) {
        this.typeIndex = typeIndex;
    }

    /**
     * Returns 0, so the parcel is not marked as carrying file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. A null field is written as a null tag and comes back as null.
     * When a field is added, removed or moved, change this list and createFromParcel together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(createdAt);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(geojsonA);
        dest.writeValue(geojsonB);
        dest.writeValue(validBothWays);
        dest.writeValue(cost);
        dest.writeValue(validFrom);
        dest.writeValue(validTo);
        dest.writeValue(priority);
        dest.writeValue(classIndex);
        dest.writeValue(typeIndex);
    }

}
