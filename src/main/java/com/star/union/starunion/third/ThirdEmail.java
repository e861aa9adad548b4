/*
 * Stores the email and password in the singleton, where the getters return them, then starts a
 * ThirdGPG login with "email" as the parameter type and records the email as bind info in the data
 * library.
 */
package com.star.union.starunion.third;

import com.star.union.elvator.third.ThirdGPG;
public class ThirdEmail {
    public String email;
    public String password;
    public static ThirdEmail instance = null;

    public static synchronized ThirdEmail getInstance() {
        if (instance == null) {
            instance = new ThirdEmail();
        }
        return instance;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPassword() {
        return this.password;
    }


    public void login(String email, String pwd) {
        this.email = email;
        this.password = pwd;
        ThirdGPG.getInstance().setThirdParam("", 10, "email");
        ThirdGPG.getInstance().login(8);
        ThirdData.getInstance().setBindInfo(email,"email",email);
    }
}
