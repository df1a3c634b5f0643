/*
 * Makes MessageReceived passable through Android Parcels. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package net.teldalix.dsb.sms_protector.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageReceivedParcelable extends MessageReceived implements Parcelable {

    public static final Parcelable.Creator<MessageReceivedParcelable> CREATOR = new MessageReceivedCreator();

    /**
     * Reads the URL count, then that many string arrays, then body, sender and date. For example,
     * a count of 2 consumes two arrays before the body. Any order change must match writeToParcel.
     */
    protected MessageReceivedParcelable(Parcel parcel) {
        List<String[]> maliciousURLs = new ArrayList<>();
        int maliciousURLsListSize = parcel.readInt();
        for (int i = 0; i < maliciousURLsListSize; i++)
            maliciousURLs.add(parcel.createStringArray());
        setMaliciousURLs(maliciousURLs);

        setBody(parcel.readString());
        setSender(parcel.readString());
        setDateReceived(parcel.readLong());
    }

    public MessageReceivedParcelable(List<String[]> maliciousURLs, String body, String sender, long dateReceived) {
        super(maliciousURLs, body, sender, dateReceived);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Joins each URL array with no separator, then appends body, sender and date without
        // delimiters.
        StringBuilder maliciousURLsCompactStr = new StringBuilder();
        for (String[] malUrl : getMaliciousURLs())
            maliciousURLsCompactStr.append(TextUtils.join("", malUrl));

        return maliciousURLsCompactStr.toString() +
                getBody() +
                getSender() +
                getDateReceived();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Requires a non-null list. The size goes first so the reader knows how many arrays
        // follow.
        parcel.writeInt(getMaliciousURLs().size());
        for (String[] strings : getMaliciousURLs()) parcel.writeStringArray(strings);

        parcel.writeString(getBody());
        parcel.writeString(getSender());
        parcel.writeLong(getDateReceived());
    }
}
