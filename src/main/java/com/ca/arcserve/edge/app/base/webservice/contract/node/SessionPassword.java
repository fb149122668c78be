/*
 * Serializable holder for checking a password against encrypted sessions. validate is a Boolean
 * object, so it has three states: null before any check, then true or false. Unboxing it to
 * boolean while it is null throws NullPointerException.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.node;

/** Password of encrypted sessions: the hash the sessions carry, the typed password and whether it matched. */
public class SessionPassword implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String encryptPasswordHash;
    private String password;
    private Boolean validate;

    public String getEncryptPasswordHash() {
        return encryptPasswordHash;
    }

    public void setEncryptPasswordHash(String encryptPasswordHash) {
        this.encryptPasswordHash = encryptPasswordHash;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getValidate() {
        return validate;
    }

    public void setValidate(Boolean validate) {
        this.validate = validate;
    }
}
