package net.teldalix.dsb.sms_protector.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MessageReceivedParcelable objects from a Parcel through their protected constructor,
 * and allocates typed arrays of the requested size.
 */
final class MessageReceivedCreator implements Parcelable.Creator<MessageReceivedParcelable> {

    @Override
    public MessageReceivedParcelable createFromParcel(Parcel in) {
        return new MessageReceivedParcelable(in);
    }

    @Override
    public MessageReceivedParcelable[] newArray(int size) {
        return new MessageReceivedParcelable[size];
    }
}
