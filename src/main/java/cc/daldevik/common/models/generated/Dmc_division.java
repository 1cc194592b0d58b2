/*
 * Holds a division: a name, untyped admin, employee, department, departmentAdmin, billingType,
 * markup and inviteCode values, and an allowClosedToOpen flag that defaults to true, all carried
 * through Android parcels. writeToParcel and createFromParcel share one field order, which differs
 * from declaration order because employee comes before admin. Keeping those two methods in step is
 * what keeps values in the right fields.
 */
package cc.daldevik.common.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

public class Dmc_division implements Parcelable
{

    private String name;
    /**
     * These Object fields must hold values Parcel.writeValue can marshal, or writeToParcel throws
     * at runtime.
     */
    private Object admin;
    private Object employee;
    private Object department;
    private Object departmentAdmin;
    private Object billingType;
    private Boolean allowClosedToOpen = true;
    private Object markup;
    private Object inviteCode;
    public final static Creator<Dmc_division> CREATOR = new Creator<Dmc_division>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Dmc_division createFromParcel(Parcel in) {
            Dmc_division instance = new Dmc_division();
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            // Employee is read before admin to match writeToParcel; both are Object, so swapping
            // only one side would silently exchange their values instead of failing.
            instance.employee = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.admin = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.department = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.departmentAdmin = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.billingType = ((Object) in.readValue((Object.class.getClassLoader())));
            // A parceled null replaces the true default.
            instance.allowClosedToOpen = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.markup = ((Object) in.readValue((Object.class.getClassLoader())));
            instance.inviteCode = ((Object) in.readValue((Object.class.getClassLoader())));
            return instance;
        }

        public Dmc_division[] newArray(int size) {
            return (new Dmc_division[size]);
        }

    }
            ;

    public Dmc_division() {
    }

    /**
     * Field initialisers run first, so allowClosedToOpen stays true and the five other Object
     * fields stay null.
     */
    public Dmc_division(String name, Object markup, Object inviteCode) {
        super();
        this.name = name;
        this.markup = markup;
        this.inviteCode = inviteCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getEmployee() {
        return employee;
    }

    public void setEmployee(Object employee) {
        this.employee = employee;
    }

    public Object getAdmin() {
        return admin;
    }

    public void setAdmin(Object admin) {
        this.admin = admin;
    }

    public Object getDepartment() {
        return department;
    }

    public void setDepartment(Object department) {
        this.department = department;
    }

    public Object getDepartmentAdmin() {
        return departmentAdmin;
    }

    public void setDepartmentAdmin(Object departmentAdmin) {
        this.departmentAdmin = departmentAdmin;
    }

    public Object getBillingType() {
        return billingType;
    }

    public void setBillingType(Object billingType) {
        this.billingType = billingType;
    }

    public Boolean getAllowClosedToOpen() {
        return allowClosedToOpen;
    }

    public void setAllowClosedToOpen(Boolean allowClosedToOpen) {
        this.allowClosedToOpen = allowClosedToOpen;
    }

    public Object getMarkup() {
        return markup;
    }

    public void setMarkup(Object markup) {
        this.markup = markup;
    }

    public Object getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(Object inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Nine values; the parcel layout is this order: name, employee, admin, department,
     * departmentAdmin, billingType, allowClosedToOpen, markup, inviteCode.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(employee);
        dest.writeValue(admin);
        dest.writeValue(department);
        dest.writeValue(departmentAdmin);
        dest.writeValue(billingType);
        dest.writeValue(allowClosedToOpen);
        dest.writeValue(markup);
        dest.writeValue(inviteCode);
    }

    /**
     * Returns 0, declaring no file descriptors among the contents; a field holding one would need
     * CONTENTS_FILE_DESCRIPTOR set here.
     */
    public int describeContents() {
        return  0;
    }

}
