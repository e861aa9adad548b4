/*
 * Describes one identity bound to an account, as carried in AccountInfo.bind_infos: the channel,
 * bind time, a credential with its numeric type, and contact details such as name, email and
 * phone. Every field is public with a matching plain getter and setter.
 */
package com.star.union.network.entity.response;

public class BindResult {
    public String channel;
    public long   bind_time;
    public String identity_credential;
    public int    identity_type;
    public String name;
    public String email;

    public long getBind_time() {
        return bind_time;
    }

    public String getChannel() {
        return channel;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentity_credential() {
        return identity_credential;
    }

    public int getIdentity_type() {
        return identity_type;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setBind_time(long bind_time) {
        this.bind_time = bind_time;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentity_credential(String identity_credential) {
        this.identity_credential = identity_credential;
    }

    public void setIdentity_type(int identity_type) {
        this.identity_type = identity_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Declared after the accessors but behaves like the other fields; getPhone and setPhone read
     * and write it.
     */
    public String phone;
}
