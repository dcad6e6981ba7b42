/*
 * An immutable status and float pair that crosses processes by being written as an int followed by
 * a float, and that CREATOR rebuilds in the same order.
 */
package norrolio.gameconsole.services;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A float value with a status (1 = found) passed back by the social service.
 */
public class ParcelableFloatResult implements Parcelable {

	private final int mStatus;
	private final float mValue;

	public ParcelableFloatResult(int status, float value) {
		mStatus = status;
		mValue = value;
	}

	public int getStatus() {
		return mStatus;
	}

	public float getValue() {
		return mValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match createFromParcel, because the proxy in
		// IGameSocialServiceAndroid reads the result straight from the reply with CREATOR.
		dest.writeInt(mStatus);
		dest.writeFloat(mValue);
	}

	public static final Parcelable.Creator<ParcelableFloatResult> CREATOR = new Parcelable.Creator<ParcelableFloatResult>() {
		@Override
		public ParcelableFloatResult createFromParcel(Parcel in) {
			return new ParcelableFloatResult(in.readInt(), in.readFloat());
		}

		@Override
		public ParcelableFloatResult[] newArray(int size) {
			return new ParcelableFloatResult[size];
		}
	};
}
