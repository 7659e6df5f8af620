/*
 * Carries an id, an item id, a parents value and a delete key, and lets Android pass them between
 * components as a Parcel. writeToParcel and the protected Parcel constructor must handle the four
 * fields in the same order (one int, then three strings), because a Parcel is read back by
 * position. CREATOR is the static entry point the platform uses to rebuild instances. The id has
 * no getter or setter here and is carried only through the parcel path.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class CourseDeleteItemRespModel extends ResponseModel implements Parcelable {
    public static final DeleteItemCompanion Companion = new DeleteItemCompanion((DefaultConstructorMarker) null);
    /**
     * Android looks up this static field by name when unparcelling; createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CourseDeleteItemRespModel> CREATOR = new Parcelable.Creator<CourseDeleteItemRespModel>() {
        @Override
        public CourseDeleteItemRespModel createFromParcel(Parcel in) {
            // Throws at once if a null parcel arrives, rather than failing later inside the
            // constructor.
            Intrinsics.checkNotNullParameter(in, "in");
            return new CourseDeleteItemRespModel(in);
        }

        @Override
        public CourseDeleteItemRespModel[] newArray(int size) {
            return new CourseDeleteItemRespModel[size];
        }
    };
    private int id;
    private String itemId;
    private String parents;
    private String deleteKey;

    public static final class DeleteItemCompanion {
        public DeleteItemCompanion(DefaultConstructorMarker fileStore) {
            this();
        }

        private DeleteItemCompanion() {
        }
    }

    /**
     * Leaves every field at its default (0 or null), so instances can be made without a Parcel.
     */
    public CourseDeleteItemRespModel() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    public final String getDeleteKey() {
        return this.deleteKey;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getParents() {
        return this.parents;
    }

    public final void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // This order is the wire format: adding or reordering a field means changing the
        // constructor below in step, or reads shift onto the wrong values.
        parcel.writeInt(this.id);
        parcel.writeString(this.itemId);
        parcel.writeString(this.parents);
        parcel.writeString(this.deleteKey);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a string written as null is read back as
     * null.
     */
    protected CourseDeleteItemRespModel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "in");
        this.id = parcel.readInt();
        this.itemId = parcel.readString();
        this.parents = parcel.readString();
        this.deleteKey = parcel.readString();
    }
}
