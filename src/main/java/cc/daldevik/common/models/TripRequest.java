/*
 * Holds one trip booking as a mutable set of nullable fields. Gson fills it from JSON, using field
 * names as JSON keys unless a field is annotated, or callers build it through setters. It is then
 * moved between Android components as a Parcelable. Most accessors read or write a single field
 * directly, and several fields have two or three accessors with different spellings that share the
 * same storage. The only derived value is the request date, which falls back to the current time
 * when unset. writeToParcel and the Parcel constructor are a pair that must list the same fields
 * in the same order with matching write and read calls.
 */
package cc.daldevik.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fields use boxed types (Double, Boolean, Integer, Long) so each can stay null when the JSON
 * omits it or no setter has run. Getters that return a primitive unbox their field, so they throw
 * NullPointerException until that field has a value. Setters store the reference they are given,
 * so lists and arrays passed in remain shared with the caller.
 */
public class TripRequest implements Parcelable {
    /**
     * Status strings are compared exactly as spelled, so the lowercase values here and the
     * uppercase STATUS_FINISHED are not interchangeable in case-sensitive checks.
     */
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_FUTURE = "future";
    public static final String STATUS_INSTANT = "instant";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_FINISHED = "FINISHED";
    /**
     * These three values belong to the separate state field, not to status, and are all uppercase.
     */
    public static final String STATE_STARTED = "STARTED";
    public static final String STATE_ACCEPT = "ACCEPT";
    public static final String STATE_ARRIVED = "ARRIVED";


    /**
     * Stored and parcelled like the other string identifiers; nothing in this class reads or
     * derives it apart from its accessor pair.
     */
    private String dmcPointToPointId;
    /**
     * getFixed_fee returns a primitive double, so this must be non-null before that getter is
     * called; setFixed_fee always stores a non-null value.
     */
    private Double fixed_fee;
    /**
     * Exposed through a primitive double getter, so reading it while null throws
     * NullPointerException; setCancel_charge boxes its argument and so never stores null.
     */
    private Double cancel_charge;
    private String id;
    private String state;
    private String status;
    private String market_id;
    private Address pickup_address;
    private Address dropoff_address;
    private Geo pickup_geo;
    private Geo dropoff_geo;
    /**
     * May be null. getRequestDate then returns the current time without storing it, while the
     * parcel still carries null (the -1 sentinel).
     */
    private Date request_date;
    private Date trip_date;
    private Date flight_datetime;
    private Date trip_starttime;
    /**
     * Distinct from estimatedEndTime further down. Each has its own accessors and parcel slot, so
     * setting one leaves the other unchanged.
     */
    private Date estimateEndTime;
    private Date trip_endtime;
    private Date cancel_date;
    private String driver_id;
    private String passenger_id;
    private String passenger_first_name;
    private String passenger_last_name;
    private String passenger_email;
    /**
     * Parcelled through writeParcelable, so a null phone survives a round trip as null.
     */
    private Telephone passenger_phone;
    private Double final_cost;
    private Double final_cost_before_discount;
    private String airline;
    private String flight;
    private Boolean poi_rate;
    private PaymentMethod payment;
    private Double estimated_cost;
    private Double cost;
    private Double eta_minutes;
    private Double distance_in_meters;
    private Double distance_in_miles;
    private String notes;
    private Double rating;
    /**
     * A boxed Double with no unit conversion applied here; it is copied verbatim into and out of
     * the parcel.
     */
    private Double timeout;
    private Double market_rate;
    private String customer_service_id;
    private String referral_url;
    private String reason;
    private Boolean hourly;
    private Boolean was_future;
    private Boolean was_requeue;
    private Boolean rated;
    private Driver driver;
    private Integer transportClassIndex;
    private Integer transportTypeIndex;
    private PointToPointRates pointToPointRates;
    private MarkupType markup;
    private Integer capacity;
    /**
     * Written with writeTypedList and rebuilt with Guest.CREATOR, so every element must be a Guest
     * Parcelable.
     */
    private List<Guest> guests;
    private Boolean fixedPrice;
    private Double fixedPriceAmount;
    private String passengerDisplayName;
    private Double finalCostToDriver;
    private Double base_fare;
    private Double minimum_charge;
    private Double rate_per_mile;
    private Double rate_per_minute;
    private Double rate_per_hour;
    private String pre_future_driver;
    /**
     * Boxed, but both getters return a primitive boolean and therefore throw NullPointerException
     * until a value is set; setDriverConfirmed always stores true or false.
     */
    private Boolean driverConfirmed;
    /**
     * The getter and setter hand out and keep the same list reference, so callers that add charges
     * change this trip directly.
     */
    private ArrayList<AdditionalCharge> mAdditionalCosts;
    /**
     * getDistance unboxes this to a primitive double; it is separate from distance_in_meters and
     * distance_in_miles.
     */
    private Double distance;
    /**
     * getDurationMinutes unboxes this to a primitive long, and it is parcelled with writeValue so
     * the Long type tag survives.
     */
    private Long durationMinutes;
    private String dmc_id;
    private String booking_agent_id;
    private Boolean reviewed;
    /**
     * Whole-number amount; getTipAmount unboxes it to int and throws while it is null.
     */
    private Integer tipAmount;
    private Boolean to_be_assigned;
    private Boolean submitted_claim;
    /**
     * The field shares its type's name, so inside this class a bare TripMeter in an expression
     * refers to the field, while TripMeter.class still names the type.
     */
    private TripMeter TripMeter;
    /**
     * The only primitive field besides the constants, so it defaults to false instead of null and
     * is parcelled as a single byte.
     */
    private boolean noteAcknowledged;
    /**
     * Second end-time field, independent of estimateEndTime; both are parcelled as separate longs.
     */
    private Date estimatedEndTime;
    private String dmc_payment_method;
    private Boolean dmc_payment_required;
    private Double dmc_booking_fee;
    private Double dmc_referral_booking_fee;
    private Boolean closed_network;
    private String tp_reserved;
    private Boolean startLocationOK;
    private StartOffsetData startOffsetData;
    private String endLocationMessage;
    private Boolean endLocationOK;
    private Double gratuity;
    private Double gratuityCost;
    private Boolean isAirportPickup;
    private Boolean needsResolution;
    private Boolean limosServiced;
    private String flightAwareReference;
    private String limosRideReservationId;
    /**
     * Shared by reference through the getter and setter; a null array round-trips through the
     * parcel as null.
     */
    private String[] createdMessages;

    /**
     * Pins the JSON key for this field to exactly this spelling, independent of any naming policy
     * configured on the Gson instance.
     */
    @SerializedName("TripRequestWebToken")
    private TripRequestWebToken TripRequestWebToken;


    public TripRequestWebToken getTripRequestWebToken() {
        return TripRequestWebToken;
    }

    public void setTripRequestWebToken(TripRequestWebToken tripRequestWebToken) {
        TripRequestWebToken = tripRequestWebToken;
    }

    public String getFlightAwareReference() {
        return flightAwareReference;
    }

    public void setFlightAwareReference(String flightAwareReference) {
        this.flightAwareReference = flightAwareReference;
    }


    public StartOffsetData getStartOffsetData() {
        return startOffsetData;
    }

    public void setStartOffsetData(StartOffsetData offsetData) {
        this.startOffsetData = offsetData;
    }

    public Boolean getStartLocationOK() {
        return startLocationOK;
    }

    public void setStartLocationOK(Boolean startLocationOK) {
        this.startLocationOK = startLocationOK;
    }

    public Geo getDropoff_geo() {
        return dropoff_geo;
    }


    /**
     * Returns the same base_fare that getBase_fare returns; setBase_fare is the only writer.
     */
    public Double getBaseFare() {
        return base_fare;
    }

    public void setBase_fare(Double base_fare) {
        this.base_fare = base_fare;
    }


    /**
     * Alias of getMinimum_charge; both read minimum_charge.
     */
    public Double getMinimumCharge() {
        return minimum_charge;
    }

    public void setMinimum_charge(Double minimum_charge) {
        this.minimum_charge = minimum_charge;
    }


    /**
     * Alias of getRate_per_mile, reading the same rate_per_mile field.
     */
    public Double getRatePerMile() {
        return rate_per_mile;
    }

    public void setRate_per_mile(Double rate_per_mile) {
        this.rate_per_mile = rate_per_mile;
    }

    /**
     * Reads the same rate_per_minute field as getRate_per_minute.
     */
    public Double getRatePerMinute() {
        return rate_per_minute;
    }

    public void setRate_per_minute(Double rate_per_minute) {
        this.rate_per_minute = rate_per_minute;
    }

    /**
     * getRatePerHour below returns this same field, so either spelling sees the value written by
     * setRate_per_hour.
     */
    public Double getRate_per_hour() {
        return rate_per_hour;
    }

    public void setRate_per_hour(Double rate_per_hour) {
        this.rate_per_hour = rate_per_hour;
    }

    public Double getRatePerHour() {
        return rate_per_hour;
    }


    /**
     * Leaves every field null except noteAcknowledged, which is false. This gives Gson and callers
     * an empty instance to fill.
     */
    public TripRequest() {

    }

    /**
     * Sets only the pickup address and location; drop-off, dates, pricing and passenger data stay
     * null until set separately.
     */
    public TripRequest(Address pickupAddress, Geo pickupGeo) {
        pickup_address = pickupAddress;
        pickup_geo = pickupGeo;
    }

    public String getDmc_payment_method() {
        return dmc_payment_method;
    }

    public void setDmc_payment_method(String dmc_payment_method) {
        this.dmc_payment_method = dmc_payment_method;
    }

    public Boolean getDmc_payment_required() {
        return dmc_payment_required;
    }

    public void setDmc_payment_required(Boolean dmc_payment_required) {
        this.dmc_payment_required = dmc_payment_required;
    }

    public Double getDmc_booking_fee() {
        return dmc_booking_fee;
    }

    public void setDmc_booking_fee(Double dmc_booking_fee) {
        this.dmc_booking_fee = dmc_booking_fee;
    }

    public Double getDmc_referral_booking_fee() {
        return dmc_referral_booking_fee;
    }

    public void setDmc_referral_booking_fee(Double dmc_referral_booking_fee) {
        this.dmc_referral_booking_fee = dmc_referral_booking_fee;
    }

    /**
     * Returns the boxed value, so using it directly in a condition throws NullPointerException
     * while closed_network is null; getClosed_network reads the same field.
     */
    public Boolean isClosedNetwork() {
        return closed_network;
    }

    public void setClosedNetwork(Boolean closed_network) {
        this.closed_network = closed_network;
    }

    /**
     * The matching reader is getFinalCost, not a getFinal_cost method.
     */
    public void setFinal_cost(Double final_cost) {
        this.final_cost = final_cost;
    }

    public Double getFinal_cost_before_discount() {
        return final_cost_before_discount;
    }

    public void setFinal_cost_before_discount(Double final_cost_before_discount) {
        this.final_cost_before_discount = final_cost_before_discount;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getFlight() {
        return flight;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public Boolean getPoi_rate() {
        return poi_rate;
    }

    public void setPoi_rate(Boolean poi_rate) {
        this.poi_rate = poi_rate;
    }

    public Address getPickupAddress() {
        return pickup_address;
    }

    public void setPickupAddress(Address pickupAddress) {
        this.pickup_address = pickupAddress;
    }

    public Address getDropoffAddress() {
        return dropoff_address;
    }

    public void setDropoffAddress(Address dropoffAddress) {
        this.dropoff_address = dropoffAddress;
    }

    public void setPickupGeo(Geo pickupGeo) {
        this.pickup_geo = pickupGeo;
    }

    public Geo getDropoffGeo() {
        return dropoff_geo;
    }

    public void setDropoffGeo(Geo dropoffGeo) {
        this.dropoff_geo = dropoffGeo;
    }

    /**
     * The fallback is computed on every call and never stored, so two calls on a trip with no
     * request date can return different times, and the field stays null. For example, if
     * request_date is null, getRequestDate returns the current moment, while the parcel still
     * writes -1 for it. Callers cannot use the result to tell whether a date was ever set.
     */
    public Date getRequestDate() {
        if (request_date == null) {
            return Calendar.getInstance().getTime();
        }
        return request_date;
    }

    public void setRequestDate(Date requestDate) {
        this.request_date = requestDate;
    }

    public Date getTripDate() {
        return trip_date;
    }

    public void setTripDate(Date trip_date) {
        this.trip_date = trip_date;
    }

    public PaymentMethod getPayment() {
        return payment;
    }

    public void setPayment(PaymentMethod payment) {
        this.payment = payment;
    }

    public Double getEstimatedCost() {
        return estimated_cost;
    }

    /**
     * Writes the field read by getEstimatedCost; the setter keeps its underscore spelling while
     * the getter does not.
     */
    public void setEstimated_cost(Double estimatedCost) {
        this.estimated_cost = estimatedCost;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getDistance_in_meters() {
        return distance_in_meters;
    }

    public void setDistance_in_meters(Double distanceInMeters) {
        this.distance_in_meters = distanceInMeters;
    }

    public Double getDistanceInMiles() {
        return distance_in_miles;
    }

    public void setDistance_in_miles(Double distanceInMiles) {
        this.distance_in_miles = distanceInMiles;
    }

    public Date getTripStarttime() {
        return trip_starttime;
    }

    public void setTripStarttime(Date tripStarttime) {
        this.trip_starttime = tripStarttime;
    }

    public Date getEstimateEndTime() {
        return estimateEndTime;
    }

    public void setEstimateEndTime(Date estimateEndTime) {
        this.estimateEndTime = estimateEndTime;
    }

    public Date getTripEndtime() {
        return trip_endtime;
    }

    /**
     * Paired with getTripEndtime; the differing spellings refer to the one trip_endtime field.
     */
    public void setTrip_endtime(Date tripEndtime) {
        this.trip_endtime = tripEndtime;
    }

    public String getPassenger_email() {
        return passenger_email;
    }

    /**
     * Paired with getPassenger_email, which reads the same field.
     */
    public void setPassengerEmail(String passengerEmail) {
        this.passenger_email = passengerEmail;
    }

    public String getPassengerFirstName() {
        return passenger_first_name;
    }

    public void setPassengerFirstName(String passengerFirstName) {
        this.passenger_first_name = passengerFirstName;
    }

    public String getPassengerLastName() {
        return passenger_last_name;
    }

    public void setPassengerLastName(String passengerLastName) {
        this.passenger_last_name = passengerLastName;
    }

    public Telephone getPassenger_phone() {
        return passenger_phone;
    }

    public void setPassenger_phone(Telephone passengerPhone) {
        this.passenger_phone = passengerPhone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTp_reserved() {
        return tp_reserved;
    }

    public void setTp_reserved(String tp_reserved) {
        this.tp_reserved = tp_reserved;
    }

    public Date getFlight_datetime() {
        return flight_datetime;
    }

    public void setFlight_datetime(Date flight_datetime) {
        this.flight_datetime = flight_datetime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public Double getTimeout() {
        return timeout;
    }

    public void setTimeout(Double timeout) {
        this.timeout = timeout;
    }

    public Double getMarket_rate() {
        return market_rate;
    }

    public void setMarket_rate(Double market_rate) {
        this.market_rate = market_rate;
    }

    public String getCustomer_service_id() {
        return customer_service_id;
    }

    public void setCustomer_service_id(String customerServiceId) {
        this.customer_service_id = customerServiceId;
    }

    public String getReferral_url() {
        return referral_url;
    }

    public void setReferral_url(String referral_url) {
        this.referral_url = referral_url;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns a Boolean that may be null; getHourly is an alias for the same field.
     */
    public Boolean isHourly() {
        return hourly;
    }

    public void setHourly(Boolean hourly) {
        this.hourly = hourly;
    }

    public Boolean getWasFuture() {
        return was_future;
    }

    public void setWasFuture(Boolean was_future) {
        this.was_future = was_future;
    }

    public Boolean getRated() {
        return rated;
    }

    public void setRated(Boolean rated) {
        this.rated = rated;
    }

    public Integer getTransportClassIndex() {
        return transportClassIndex;
    }

    public void setTransportClassIndex(Integer transportClassIndex) {
        this.transportClassIndex = transportClassIndex;
    }

    public Integer getTransportTypeIndex() {
        return transportTypeIndex;
    }

    public void setTransportTypeIndex(Integer transportTypeIndex) {
        this.transportTypeIndex = transportTypeIndex;
    }

    public PointToPointRates getPointToPointRates() {
        return pointToPointRates;
    }

    public void setPointToPointRates(PointToPointRates pointToPointRates) {
        this.pointToPointRates = pointToPointRates;
    }

    public MarkupType getMarkup() {
        return markup;
    }

    public void setMarkup(MarkupType markup) {
        this.markup = markup;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this trip and in any
     * later parcel.
     */
    public List<Guest> getGuests() {
        return guests;
    }

    public void setGuests(List<Guest> guests) {
        this.guests = guests;
    }

    public Boolean getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Boolean fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Double getFixedPriceAmount() {
        return fixedPriceAmount;
    }

    public void setFixedPriceAmount(Double fixedPriceAmount) {
        this.fixedPriceAmount = fixedPriceAmount;
    }

    public String getPassengerDisplayName() {
        return passengerDisplayName;
    }

    public void setPassengerDisplayName(String passengerDisplayName) {
        this.passengerDisplayName = passengerDisplayName;
    }

    public Double getFinalCostToDriver() {
        return finalCostToDriver;
    }

    public void setFinalCostToDriver(Double finalCostToDriver) {
        this.finalCostToDriver = finalCostToDriver;
    }

    /**
     * setEtaMinutes and setEta_minutes both write eta_minutes, so either can be used before this
     * getter.
     */
    public Double getEtaMinutes() {
        return eta_minutes;
    }

    public void setEtaMinutes(Double eta_minutes) {
        this.eta_minutes = eta_minutes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreFutureDriver() {
        return pre_future_driver;
    }

    public void setPre_future_driver(String pre_future_driver) {
        this.pre_future_driver = pre_future_driver;
    }

    public String getDriverId() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    /**
     * Returns the live list; after unparcelling it is the fresh ArrayList the Parcel constructor
     * created.
     */
    public ArrayList<AdditionalCharge> getAdditionalCosts() {
        return mAdditionalCosts;
    }

    public void setAdditionalCosts(ArrayList<AdditionalCharge> mAdditionalCosts) {
        this.mAdditionalCosts = mAdditionalCosts;
    }

    /**
     * Alias of isDriverConfirmed; both unbox driverConfirmed and throw while it is null.
     */
    public boolean getDriverConfirmed() {
        return driverConfirmed;
    }

    public boolean isDriverConfirmed() {
        return driverConfirmed;
    }

    public void setDriverConfirmed(boolean driverConfirmed) {
        this.driverConfirmed = driverConfirmed;
    }

    /**
     * setNotesAcknowledged and setNoteAcknowledged write the same primitive field, so either
     * spelling is read back by isNoteAcknowledged.
     */
    public void setNotesAcknowledged(boolean acknowledged) {
        noteAcknowledged = acknowledged;
    }

    public boolean isNoteAcknowledged() {
        return noteAcknowledged;
    }

    public void setNoteAcknowledged(boolean noteAcknowledged) {
        this.noteAcknowledged = noteAcknowledged;
    }

    /**
     * Same field as isClosedNetwork, returned boxed and possibly null.
     */
    public Boolean getClosed_network() {
        return closed_network;
    }

    /**
     * Reads the field written by setFinal_cost.
     */
    public Double getFinalCost() {
        return final_cost;
    }

    public Address getPickup_address() {
        return pickup_address;
    }

    public Address getDropoff_address() {
        return dropoff_address;
    }

    /**
     * The only reader of pickup_geo, which setPickupGeo and the two-argument constructor write.
     */
    public Geo getPickupGeo() {
        return pickup_geo;
    }

    public Date getTrip_date() {
        return trip_date;
    }

    public String getPassenger_first_name() {
        return passenger_first_name;
    }

    public String getPassenger_last_name() {
        return passenger_last_name;
    }

    public Boolean getWas_future() {
        return was_future;
    }

    /**
     * Duplicate of setEtaMinutes, writing the same eta_minutes field.
     */
    public void setEta_minutes(Double eta_minutes) {
        this.eta_minutes = eta_minutes;
    }

    public Double getBase_fare() {
        return base_fare;
    }

    public String getPre_future_driver() {
        return pre_future_driver;
    }

    /**
     * Unboxes distance, so a trip whose distance was never set throws NullPointerException here.
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Autoboxes the argument, so after this call getDistance no longer throws.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Unboxes durationMinutes and throws while it is null; setDurationMinutes always stores a
     * value.
     */
    public long getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(long durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public String getDmc_id() {
        return dmc_id;
    }

    public void setDmc_id(String dmc_id) {
        this.dmc_id = dmc_id;
    }

    public String getBooking_agent_id() {
        return booking_agent_id;
    }

    public void setBooking_agent_id(String booking_agent_id) {
        this.booking_agent_id = booking_agent_id;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    /**
     * Primitive return: reviewed must have been set, from JSON, the parcel or setReviewed, before
     * this call.
     */
    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    /**
     * Unboxes tipAmount to int and throws while it is null.
     */
    public int getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    /**
     * Unboxes to_be_assigned and throws while it is null.
     */
    public boolean isTo_be_assigned() {
        return to_be_assigned;
    }

    public void setTo_be_assigned(boolean to_be_assigned) {
        this.to_be_assigned = to_be_assigned;
    }

    /**
     * Unboxes capacity and throws while it is null.
     */
    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Reads memo, which is declared below these accessors but is still an ordinary instance field
     * and is parcelled like the rest.
     */
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Declared after its accessors; field order does not affect Gson or the parcel, because the
     * parcel order is fixed by writeToParcel.
     */
    private String memo;

    /**
     * Unboxes submitted_claim and throws while it is null.
     */
    public boolean isSubmitted_claim() {
        return submitted_claim;
    }

    public void setSubmitted_claim(boolean submitted_claim) {
        this.submitted_claim = submitted_claim;
    }

    public TripMeter getTripMeter() {
        return TripMeter;
    }

    /**
     * The assignment targets the field TripMeter, not the type of the same name.
     */
    public void setTripMeter(TripMeter tripMeter) {
        TripMeter = tripMeter;
    }

    /**
     * Unboxes fixed_fee and throws while it is null.
     */
    public double getFixed_fee() {
        return fixed_fee;
    }

    public void setFixed_fee(double fixed_fee) {
        this.fixed_fee = fixed_fee;
    }

    /**
     * Unboxes was_requeue and throws while it is null.
     */
    public boolean isWas_requeue() {
        return was_requeue;
    }

    public void setWas_requeue(boolean was_requeue) {
        this.was_requeue = was_requeue;
    }

    public Date getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(Date cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getDmcPointToPointId() {
        return dmcPointToPointId;
    }

    public void setDmcPointToPointId(String dmcPointToPointId) {
        this.dmcPointToPointId = dmcPointToPointId;
    }

    /**
     * Unboxes cancel_charge and throws while it is null.
     */
    public double getCancel_charge() {
        return cancel_charge;
    }

    public void setCancel_charge(double cancel_charge) {
        this.cancel_charge = cancel_charge;
    }

    /**
     * Reads estimatedEndTime, not estimateEndTime, which has its own getEstimateEndTime.
     */
    public Date getEstimatedEndTime() {
        return estimatedEndTime;
    }

    public void setEstimatedEndTime(Date estimatedEndTime) {
        this.estimatedEndTime = estimatedEndTime;
    }

    /**
     * Alias of getMinimumCharge.
     */
    public Double getMinimum_charge() {
        return minimum_charge;
    }

    /**
     * Alias of getRatePerMile.
     */
    public Double getRate_per_mile() {
        return rate_per_mile;
    }

    /**
     * Alias of isHourly, returning the same possibly null Boolean.
     */
    public Boolean getHourly() {
        return hourly;
    }

    /**
     * Alias of getRatePerMinute.
     */
    public Double getRate_per_minute() {
        return rate_per_minute;
    }

    public Boolean getEndLocationOK() {
        return endLocationOK;
    }

    public void setEndLocationOK(Boolean endLocationOK) {
        this.endLocationOK = endLocationOK;
    }

    public String getEndLocationMessage() {
        return endLocationMessage;
    }

    public void setEndLocationMessage(String endLocationMessage) {
        this.endLocationMessage = endLocationMessage;
    }

    public Double getGratuity() {
        return gratuity;
    }

    public void setGratuity(Double gratuity) {
        this.gratuity = gratuity;
    }

    public Double getGratuityCost() {
        return gratuityCost;
    }

    public void setGratuityCost(Double gratuityCost) {
        this.gratuityCost = gratuityCost;
    }

    /**
     * Backed by the field isAirportPickup; the accessors drop the "is" prefix.
     */
    public Boolean getAirportPickup() {
        return isAirportPickup;
    }

    public void setAirportPickup(Boolean airportPickup) {
        isAirportPickup = airportPickup;
    }

    public Boolean getNeedsResolution() {
        return needsResolution;
    }

    public void setNeedsResolution(Boolean needsResolution) {
        this.needsResolution = needsResolution;
    }

    public Boolean getLimosServiced() {
        return limosServiced;
    }

    public void setLimosServiced(Boolean limosServiced) {
        this.limosServiced = limosServiced;
    }

    public String getLimosRideReservationId() {
        return limosRideReservationId;
    }

    public void setLimosRideReservationId(String limosRideReservationId) {
        this.limosRideReservationId = limosRideReservationId;
    }

    /**
     * Returns the stored array itself, so element changes by the caller affect this trip.
     */
    public String[] getCreatedMessages() {
        return createdMessages;
    }

    public void setCreatedMessages(String[] createdMessages) {
        this.createdMessages = createdMessages;
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes each instance field in one fixed sequence. The Parcel constructor reads them back
     * in exactly this order, because a Parcel has no field names, only positions. Any added,
     * removed or reordered write must be mirrored at the same position in the constructor, or
     * every later read decodes the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString, which handles null. Boxed numbers and booleans use writeValue,
        // which prefixes a type tag so null and the exact boxed type survive the trip.
        dest.writeString(this.dmc_payment_method);
        dest.writeValue(this.dmc_payment_required);
        dest.writeValue(this.dmc_booking_fee);
        dest.writeValue(this.dmc_referral_booking_fee);
        dest.writeValue(this.closed_network);
        dest.writeValue(this.final_cost);
        dest.writeValue(this.final_cost_before_discount);
        dest.writeString(this.airline);
        dest.writeString(this.flight);
        dest.writeValue(this.poi_rate);
        // writeParcelable records the class name before the object's own data, and writes a null
        // marker for a null reference, so each nested object can be absent.
        dest.writeParcelable(this.pickup_address, flags);
        dest.writeParcelable(this.dropoff_address, flags);
        dest.writeParcelable(this.pickup_geo, flags);
        dest.writeParcelable(this.dropoff_geo, flags);
        // Parcel has no Date type, so each date is written as epoch milliseconds with -1 standing
        // for null. For example, a null trip_date becomes -1 and comes back null. A date exactly
        // one millisecond before the epoch would also come back as null.
        dest.writeLong(this.request_date != null ? this.request_date.getTime() : -1);
        dest.writeLong(this.trip_date != null ? this.trip_date.getTime() : -1);
        dest.writeParcelable(this.payment, flags);
        dest.writeValue(this.estimated_cost);
        dest.writeValue(this.cost);
        dest.writeValue(this.distance_in_meters);
        dest.writeValue(this.distance_in_miles);
        dest.writeLong(this.trip_starttime != null ? this.trip_starttime.getTime() : -1);
        dest.writeLong(this.estimateEndTime != null ? this.estimateEndTime.getTime() : -1);
        dest.writeLong(this.trip_endtime != null ? this.trip_endtime.getTime() : -1);
        dest.writeString(this.passenger_email);
        dest.writeString(this.passenger_first_name);
        dest.writeString(this.passenger_last_name);
        dest.writeParcelable(this.passenger_phone, flags);
        dest.writeString(this.state);
        dest.writeString(this.status);
        dest.writeString(this.tp_reserved);
        dest.writeLong(this.flight_datetime != null ? this.flight_datetime.getTime() : -1);
        dest.writeString(this.notes);
        dest.writeValue(this.rating);
        dest.writeValue(this.timeout);
        dest.writeValue(this.market_rate);
        dest.writeString(this.customer_service_id);
        dest.writeString(this.referral_url);
        dest.writeString(this.reason);
        dest.writeValue(this.was_future);
        dest.writeValue(this.rated);
        dest.writeValue(this.transportClassIndex);
        dest.writeValue(this.transportTypeIndex);
        dest.writeParcelable(this.pointToPointRates, flags);
        dest.writeParcelable(this.markup, flags);
        // Writes the guest count followed by each guest's own data without class names. The reader
        // must therefore use Guest.CREATOR for the same element type.
        dest.writeTypedList(this.guests);
        dest.writeValue(this.fixedPrice);
        dest.writeValue(this.fixedPriceAmount);
        dest.writeString(this.passengerDisplayName);
        dest.writeValue(this.finalCostToDriver);
        dest.writeValue(this.eta_minutes);
        dest.writeString(this.id);
        dest.writeValue(this.base_fare);
        dest.writeString(this.pre_future_driver);
        dest.writeString(this.driver_id);
        // writeList tags every element with its type, so the reader needs a class loader that can
        // find AdditionalCharge.
        dest.writeList(this.mAdditionalCosts);
        // Written with writeValue, so a null driverConfirmed stays null and does not become false.
        dest.writeValue(this.driverConfirmed);
        // Stored as one byte, 1 for true and 0 for false, matching the readByte check in the
        // constructor.
        dest.writeByte(this.noteAcknowledged ? (byte) 1 : (byte) 0);
        // Boxed Double through writeValue, so null survives even though the public getter returns
        // a primitive.
        dest.writeValue(this.distance);
        dest.writeValue(this.durationMinutes);
        dest.writeString(this.dmc_id);
        dest.writeString(this.booking_agent_id);
        dest.writeString(this.passenger_id);
        dest.writeParcelable(this.driver, flags);
        dest.writeValue(this.reviewed);
        dest.writeValue(this.tipAmount);
        dest.writeString(this.market_id);
        dest.writeValue(this.to_be_assigned);
        dest.writeValue(this.capacity);
        dest.writeString(this.memo);
        dest.writeValue(this.submitted_claim);
        // Writes the field named TripMeter; the matching read uses TripMeter.class only to obtain
        // the class loader.
        dest.writeParcelable(this.TripMeter, flags);
        dest.writeValue(this.fixed_fee);
        dest.writeValue(this.was_requeue);
        dest.writeLong(this.cancel_date != null ? this.cancel_date.getTime() : -1);
        dest.writeValue(this.cancel_charge);
        dest.writeString(this.dmcPointToPointId);
        dest.writeLong(this.estimatedEndTime != null ? this.estimatedEndTime.getTime() : -1);
        dest.writeValue(this.startLocationOK);
        // Same as the other nested objects, written without the this. prefix, which makes no
        // difference.
        dest.writeParcelable(startOffsetData, flags);
        dest.writeValue(this.endLocationOK);
        dest.writeString(this.endLocationMessage);
        dest.writeValue(this.gratuity);
        dest.writeValue(this.minimum_charge);
        dest.writeValue(this.rate_per_mile);
        dest.writeValue(this.rate_per_minute);
        dest.writeValue(this.rate_per_hour);
        dest.writeValue(this.hourly);
        dest.writeValue(this.isAirportPickup);
        dest.writeValue(this.gratuityCost);
        dest.writeString(this.flightAwareReference);
        dest.writeValue(this.needsResolution);
        dest.writeValue(this.limosServiced);
        dest.writeString(this.limosRideReservationId);
        // writeStringArray writes the length and then each string; a null array is marked so
        // createStringArray returns null.
        dest.writeStringArray(this.createdMessages);
        // Last item in the parcel; any new field must be appended after this in both methods, or
        // inserted at the same spot in both.
        dest.writeParcelable(this.TripRequestWebToken, flags);
    }

    /**
     * Rebuilds a trip by reading values in exactly the order writeToParcel wrote them. CREATOR is
     * the only caller shown.
     */
    protected TripRequest(Parcel in) {
        this.dmc_payment_method = in.readString();
        // For boxed values, readValue decodes by the type tag that writeValue stored, and the cast
        // must match that tag's type. The class loader matters only when the value is a
        // Parcelable.
        this.dmc_payment_required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.dmc_booking_fee = (Double) in.readValue(Double.class.getClassLoader());
        this.dmc_referral_booking_fee = (Double) in.readValue(Double.class.getClassLoader());
        this.closed_network = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.final_cost = (Double) in.readValue(Double.class.getClassLoader());
        this.final_cost_before_discount = (Double) in.readValue(Double.class.getClassLoader());
        this.airline = in.readString();
        this.flight = in.readString();
        this.poi_rate = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Uses the class name stored by writeParcelable to find the creator, and returns null
        // where a null marker was written.
        this.pickup_address = in.readParcelable(Address.class.getClassLoader());
        this.dropoff_address = in.readParcelable(Address.class.getClassLoader());
        this.pickup_geo = in.readParcelable(Geo.class.getClassLoader());
        this.dropoff_geo = in.readParcelable(Geo.class.getClassLoader());
        // -1 restores null; any other value becomes a new Date at that many epoch milliseconds.
        long tmpRequest_date = in.readLong();
        this.request_date = tmpRequest_date == -1 ? null : new Date(tmpRequest_date);
        long tmpTrip_date = in.readLong();
        this.trip_date = tmpTrip_date == -1 ? null : new Date(tmpTrip_date);
        this.payment = in.readParcelable(PaymentMethod.class.getClassLoader());
        this.estimated_cost = (Double) in.readValue(Double.class.getClassLoader());
        this.cost = (Double) in.readValue(Double.class.getClassLoader());
        this.distance_in_meters = (Double) in.readValue(Double.class.getClassLoader());
        this.distance_in_miles = (Double) in.readValue(Double.class.getClassLoader());
        long tmpTrip_starttime = in.readLong();
        this.trip_starttime = tmpTrip_starttime == -1 ? null : new Date(tmpTrip_starttime);
        long tmpEstimateEndTime = in.readLong();
        this.estimateEndTime = tmpEstimateEndTime == -1 ? null : new Date(tmpEstimateEndTime);
        long tmpTrip_endtime = in.readLong();
        this.trip_endtime = tmpTrip_endtime == -1 ? null : new Date(tmpTrip_endtime);
        this.passenger_email = in.readString();
        this.passenger_first_name = in.readString();
        this.passenger_last_name = in.readString();
        this.passenger_phone = in.readParcelable(Telephone.class.getClassLoader());
        this.state = in.readString();
        this.status = in.readString();
        this.tp_reserved = in.readString();
        long tmpFlight_datetime = in.readLong();
        this.flight_datetime = tmpFlight_datetime == -1 ? null : new Date(tmpFlight_datetime);
        this.notes = in.readString();
        this.rating = (Double) in.readValue(Double.class.getClassLoader());
        this.timeout = (Double) in.readValue(Double.class.getClassLoader());
        this.market_rate = (Double) in.readValue(Double.class.getClassLoader());
        this.customer_service_id = in.readString();
        this.referral_url = in.readString();
        this.reason = in.readString();
        this.was_future = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.rated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.transportClassIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transportTypeIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pointToPointRates = in.readParcelable(PointToPointRates.class.getClassLoader());
        this.markup = in.readParcelable(MarkupType.class.getClassLoader());
        // Rebuilds guests with Guest.CREATOR, the counterpart of writeTypedList, and yields null
        // where a null list was written.
        this.guests = in.createTypedArrayList(Guest.CREATOR);
        this.fixedPrice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fixedPriceAmount = (Double) in.readValue(Double.class.getClassLoader());
        this.passengerDisplayName = in.readString();
        this.finalCostToDriver = (Double) in.readValue(Double.class.getClassLoader());
        this.eta_minutes = (Double) in.readValue(Double.class.getClassLoader());
        this.id = in.readString();
        this.base_fare = (Double) in.readValue(Double.class.getClassLoader());
        this.pre_future_driver = in.readString();
        this.driver_id = in.readString();
        // A new list is allocated first because readList fills an existing list rather than
        // returning one.
        this.mAdditionalCosts = new ArrayList<AdditionalCharge>();
        in.readList(this.mAdditionalCosts, AdditionalCharge.class.getClassLoader());
        this.driverConfirmed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel wrote.
        this.noteAcknowledged = in.readByte() != 0;
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
        // The cast to Long matches the Long that writeValue tagged for durationMinutes.
        this.durationMinutes = (Long) in.readValue(Long.class.getClassLoader());
        this.dmc_id = in.readString();
        this.booking_agent_id = in.readString();
        this.passenger_id = in.readString();
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.reviewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.tipAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.market_id = in.readString();
        this.to_be_assigned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.capacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.memo = in.readString();
        this.submitted_claim = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Assigns the field TripMeter; TripMeter.class here names the type.
        this.TripMeter = in.readParcelable(TripMeter.class.getClassLoader());
        this.fixed_fee = (Double) in.readValue(Double.class.getClassLoader());
        this.was_requeue = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpCancel_date = in.readLong();
        this.cancel_date = tmpCancel_date == -1 ? null : new Date(tmpCancel_date);
        this.cancel_charge = (Double) in.readValue(Double.class.getClassLoader());
        this.dmcPointToPointId = in.readString();
        long tmpEstimatedEndTime = in.readLong();
        this.estimatedEndTime = tmpEstimatedEndTime == -1 ? null : new Date(tmpEstimatedEndTime);
        this.startLocationOK = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.startOffsetData = in.readParcelable(StartOffsetData.class.getClassLoader());
        this.endLocationOK = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.endLocationMessage = in.readString();
        this.gratuity = (Double) in.readValue(Double.class.getClassLoader());
        this.minimum_charge = (Double) in.readValue(Double.class.getClassLoader());
        this.rate_per_mile = (Double) in.readValue(Double.class.getClassLoader());
        this.rate_per_minute = (Double) in.readValue(Double.class.getClassLoader());
        this.rate_per_hour = (Double) in.readValue(Double.class.getClassLoader());
        this.hourly = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isAirportPickup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.gratuityCost = (Double) in.readValue(Double.class.getClassLoader());
        this.flightAwareReference = in.readString();
        this.needsResolution = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limosServiced = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.limosRideReservationId = in.readString();
        // Creates a new array of the written strings, or returns null where a null array was
        // written.
        this.createdMessages = in.createStringArray();
        // The final read, matching the final write in writeToParcel.
        this.TripRequestWebToken = in.readParcelable(TripRequestWebToken.class.getClassLoader());
    }

    /**
     * Android locates this public static field by the name CREATOR to unparcel trips, including
     * inside Intents and Bundles, so its name and visibility must stay as they are.
     */
    public static final Parcelable.Creator<TripRequest> CREATOR = new Parcelable.Creator<TripRequest>() {
        @Override
        public TripRequest createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads fields in writeToParcel
            // order.
            return new TripRequest(source);
        }

        @Override
        public TripRequest[] newArray(int size) {
            // Returns an array of nulls, which the framework fills when unparcelling arrays of
            // trips.
            return new TripRequest[size];
        }
    };
}
