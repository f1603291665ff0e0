/*
 * Saves a map of string keys to Bundles alongside a view's inherited saved state. writeToParcel
 * writes the super state, then the entry count, then the keys as a string array, then the Bundles
 * as a typed array. The Parcel constructor reads them back in that same order and pairs keys[i]
 * with states[i]. For example, the map {"a"->b1, "b"->b2} is written as the super state, then 2,
 * then ["a","b"], then [b1,b2].
 */
package app.state;

import androidx.collection.SimpleArrayMap;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState  extends androidx.customview.view.AbsSavedState {
    /**
     * Implements ClassLoaderCreator so a loader can be supplied; the one-argument form reads with
     * a null loader.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR
            = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }
    };

    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);

        this.states = new SimpleArrayMap<>();
    }

    public ExtendableSavedState(Parcel source,
                                      ClassLoader loader) {
        // The superclass constructor consumes the super state written first, which leaves the
        // entry count as the next value in the parcel.
        super(source, loader);

        int N = source.readInt();
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        source.readTypedArray(states, Bundle.CREATOR);

        // The map is sized to N up front; if a key appears twice, only its last Bundle is kept.
        this.states = new SimpleArrayMap<>(N);
        for (int i=0; i<N; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);

        int N = states.size();
        out.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        for (int i=0; i<N; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ExtendableSavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" states=")
                .append(states)
                .append("}").toString();
    }

}
