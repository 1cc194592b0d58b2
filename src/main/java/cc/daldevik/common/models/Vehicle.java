/*
 * Parcelable record of a vehicle: descriptive details, approval state, two lists of integer
 * indexes, four optional pricing rates and a driver id. The pricing getters feed TripMeter's
 * constructor, where a null rate here makes it fall back to the trip request's rate, or to 15 for
 * the minimum charge. Fields go to and from a Parcel in one fixed order, so the object can travel
 * between Android components.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vehicle implements Parcelable {

	private String id;
	private String imageURL;
	private String color;
	private String name;
	private Double capacity;
	private String make;
	private String model;
	private String plate_number;
	private Boolean approved;
	private Boolean inactive;
	private Date approvedWhen;
	private String approvedBy;
	private List<Integer> transportClassIndex;
	private List<Integer> transportTypeIndex;

	/**
	 * Each of these may be null; TripMeter reads null as no vehicle-specific value and falls back
	 * instead of failing.
	 */
	private Double base_fare;
	private Double minimum_charge;
	private Double rate_per_mile;
	private Double rate_per_minute;
	private String driver_id;

    public Double getBaseFare() {
        return base_fare;
    }

    /**
     * The setters here use snake_case names while the matching getters use camelCase, so
     * setBase_fare pairs with getBaseFare.
     */
    public void setBase_fare(Double base_fare) {
        this.base_fare = base_fare;
    }

    public Double getMinimumCharge() {
        return minimum_charge;
    }

    public void setMinimum_charge(Double minimum_charge) {
        this.minimum_charge = minimum_charge;
    }

    public Double getRatePerMile() {
        return rate_per_mile;
    }

    public void setRate_per_mile(Double rate_per_mile) {
        this.rate_per_mile = rate_per_mile;
    }

    public Double getRatePerMinute() {
        return rate_per_minute;
    }

    public void setRate_per_minute(Double rate_per_minute) {
        this.rate_per_minute = rate_per_minute;
    }

    /**
     * getDriver_id and setDriver_id work on the same driver_id field as getDriverId and
     * setDriverId, so either pair sees the other's writes.
     */
    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    /**
     * Leaves every field null.
     */
    public Vehicle() {
	}

	/**
	 * Sets only the descriptive fields; id, approval fields, transportTypeIndex, rates and driver
	 * id stay null. The class-index list is kept by reference, not copied.
	 */
	public Vehicle(String imageURL, String color, String name, Double capacity, String make, 
			String model, String plate_number, List<Integer> transportClassIndex) {
		super();
		this.imageURL = imageURL;
		this.color = color;
		this.name = name;
		this.capacity = capacity;
		this.make = make;
		this.model = model;
		this.plate_number = plate_number;
		this.transportClassIndex = transportClassIndex;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getCapacity() {
		return capacity;
	}

	public void setCapacity(Double capacity) {
		this.capacity = capacity;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPlateNumber() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public Boolean getInactive() {
		return inactive;
	}

	public void setInactive(Boolean inactive) {
		this.inactive = inactive;
	}

	public Date getApprovedWhen() {
		return approvedWhen;
	}

	public void setApprovedWhen(Date approvedWhen) {
		this.approvedWhen = approvedWhen;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

    public List<Integer> getTransportClassIndex() {
        return transportClassIndex;
    }

    public void setTransportClassIndex(List<Integer> transportClassIndex) {
        this.transportClassIndex = transportClassIndex;
    }

    public List<Integer> getTransportTypeIndex() {
        return transportTypeIndex;
    }

    public void setTransportTypeIndex(List<Integer> transportTypeIndex) {
        this.transportTypeIndex = transportTypeIndex;
    }

    public String getDriverId() {
		return driver_id;
	}

	public void setDriverId(String driver_id) {
		this.driver_id = driver_id;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.imageURL);
		dest.writeString(this.color);
		dest.writeString(this.name);
		dest.writeValue(this.capacity);
		dest.writeString(this.make);
		dest.writeString(this.model);
		dest.writeString(this.plate_number);
		dest.writeValue(this.approved);
		dest.writeValue(this.inactive);
		// approvedWhen is sent as epoch milliseconds, with -1 marking null, and is read back the
		// same way.
		dest.writeLong(this.approvedWhen != null ? this.approvedWhen.getTime() : -1);
		dest.writeString(this.approvedBy);
		// A null list is written as a negative length and read back as an empty list.
		dest.writeList(this.transportClassIndex);
		dest.writeList(this.transportTypeIndex);
		dest.writeValue(this.base_fare);
		dest.writeValue(this.minimum_charge);
		dest.writeValue(this.rate_per_mile);
		dest.writeValue(this.rate_per_minute);
		dest.writeString(this.driver_id);
	}

	/**
	 * Reads in the same order writeToParcel writes. Both index lists always come back as ArrayList
	 * instances, never null.
	 */
	protected Vehicle(Parcel in) {
		this.id = in.readString();
		this.imageURL = in.readString();
		this.color = in.readString();
		this.name = in.readString();
		this.capacity = (Double) in.readValue(Double.class.getClassLoader());
		this.make = in.readString();
		this.model = in.readString();
		this.plate_number = in.readString();
		this.approved = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.inactive = (Boolean) in.readValue(Boolean.class.getClassLoader());
		long tmpApprovedWhen = in.readLong();
		this.approvedWhen = tmpApprovedWhen == -1 ? null : new Date(tmpApprovedWhen);
		this.approvedBy = in.readString();
		this.transportClassIndex = new ArrayList<Integer>();
		in.readList(this.transportClassIndex, Integer.class.getClassLoader());
		this.transportTypeIndex = new ArrayList<Integer>();
        in.readList(this.transportTypeIndex, Integer.class.getClassLoader());
		this.base_fare = (Double) in.readValue(Double.class.getClassLoader());
		this.minimum_charge = (Double) in.readValue(Double.class.getClassLoader());
		this.rate_per_mile = (Double) in.readValue(Double.class.getClassLoader());
		this.rate_per_minute = (Double) in.readValue(Double.class.getClassLoader());
		this.driver_id = in.readString();
	}

	/**
	 * Static CREATOR field that Android finds by name to rebuild Vehicle objects and typed arrays.
	 */
	public static final Parcelable.Creator<Vehicle> CREATOR = new Parcelable.Creator<Vehicle>() {
		@Override
		public Vehicle createFromParcel(Parcel source) {
			return new Vehicle(source);
		}

		@Override
		public Vehicle[] newArray(int size) {
			return new Vehicle[size];
		}
	};
}
