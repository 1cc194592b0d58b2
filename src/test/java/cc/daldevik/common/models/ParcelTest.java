/*
 * Writes models into an Android Parcel and reads them back through each model's CREATOR, checking
 * that the fields survive; Robolectric supplies the Parcel implementation on the JVM.
 */
package cc.daldevik.common.models;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Models passed through an Intent or saved state come back with every field. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this the creator would begin reading after the
        // written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void aCompressedLocationAndAReferralKeepTheirFields() {
        Location location = new Location("gps");
        location.setLatitude(47.61);
        location.setLongitude(-122.33);
        location.setBearing(90f);
        GeoServerCompressed geo = roundTrip(new GeoServerCompressed(location, "trip1"), GeoServerCompressed.CREATOR);
        assertEquals(47.61, geo.getG().getLat(), 0);
        assertEquals(-122.33, geo.getG().getLng(), 0);
        assertEquals(90f, geo.getH(), 0);
        assertEquals("trip1", geo.getR());
        // The test never sets this field, so it checks the value the GeoServerCompressed
        // constructor fills in from the location and id alone.
        assertEquals("Driver", geo.getRT());

        Referral referral = new Referral();
        referral.setFromShare(true);
        referral.setUserId("usr1");
        Referral read = roundTrip(referral, Referral.CREATOR);
        // The flag comes back as a Boolean object, so it is compared with Boolean.TRUE and not
        // with a primitive.
        assertEquals(Boolean.TRUE, read.getFrom_share());
        assertEquals("usr1", read.getUser_id());
    }
}
