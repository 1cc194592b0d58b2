/*
 * Holds three strings, account number, routing number and bank, and carries them through Android
 * parcels. writeToParcel writes them in that order and CREATOR reads them back by position, so
 * reordering one side without the other swaps values between fields, which would go unnoticed at
 * runtime because all three are strings.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank_account implements Parcelable
{

    private String accountNumber;
    private String routingNumber;
    private String bank;
    public final static Creator<Bank_account> CREATOR = new Creator<Bank_account>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Bank_account createFromParcel(Parcel in) {
            // The empty constructor leaves every field null; each readValue then sets one field,
            // null included.
            Bank_account instance = new Bank_account();
            instance.accountNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.routingNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.bank = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Bank_account[] newArray(int size) {
            return (new Bank_account[size]);
        }

    }
            ;

    public Bank_account() {
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * This order defines the parcel layout that createFromParcel reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accountNumber);
        dest.writeValue(routingNumber);
        dest.writeValue(bank);
    }

    public int describeContents() {
        return  0;
    }

}
