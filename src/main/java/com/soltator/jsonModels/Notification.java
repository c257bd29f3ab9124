/*
 * Holds one notification setting read from JSON, with SerializedName mapping snake_case keys such
 * as deliver_email onto camelCase fields. The two delivery flags are boxed Booleans so that a
 * missing key stays null. The display methods report whether a channel was supplied at all, while
 * the is methods turn null into false. A nested Group carries the name, description, id and sort
 * key of the group the setting belongs to.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification implements Serializable {

    private static final long serialVersionUID = 7419301811003494549L;

    /**
     * Null means the JSON had no deliver_device key, which the display and is methods below treat
     * differently.
     */
    @SerializedName("deliver_device")
    private Boolean deliverDevice;
    @SerializedName("deliver_email")
    private Boolean deliverEmail;
    private String description;
    private Group group;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("type_id")
    private int typeId;

    /**
     * True whenever deliver_device was supplied, even as false; only an absent value returns
     * false.
     */
    public boolean displayDeviceNotificationCheckbox() {
        return this.deliverDevice != null;
    }

    public boolean displayEmailNotificationCheckbox() {
        return this.deliverEmail != null;
    }

    public String getDescription() {
        return description;
    }

    public Group getGroup() {
        return group;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * A null flag reads as false, so callers never trigger a NullPointerException from
     * auto-unboxing.
     */
    public boolean isDeliverDevice() {
        return (deliverDevice != null) ? deliverDevice : false;
    }

    public boolean isDeliverEmail() {
        return (deliverEmail != null) ? deliverEmail : false;
    }

    public void setDeliverDevice(Boolean deliverDevice) {
        this.deliverDevice = deliverDevice;
    }

    public void setDeliverEmail(Boolean deliverEmail) {
        this.deliverEmail = deliverEmail;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public class Group {
        private String description;
        private int id;
        private String name;
        @SerializedName("sort_key")
        private int sortKey;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSortKey() {
            return sortKey;
        }

    }

}
