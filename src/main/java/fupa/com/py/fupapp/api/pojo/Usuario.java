/*
 * Holds the account data that the app sends and receives for a user. The static getIddevice reads
 * this device's Firebase push token on every call instead of storing it. Every field is a plain
 * value that Gson maps by its exact name.
 */
package fupa.com.py.fupapp.api.pojo;

import com.google.firebase.iid.FirebaseInstanceId;

public class Usuario {

    private String username;
    /**
     * Kept as plain text in memory; toString leaves it out.
     */
    private String password;
    private String email;
    private String name;
    private String lastname;
    private String phonenumber;
    private Integer idpersona;
    private Integer tipobeneficiario;
    /**
     * A String, not a Boolean; the class gives it no fixed set of values.
     */
    private String capitan;
    private String image;

    /**
     * Id of this device for push messages, sent with the registration and the device update.
     */
    public static String getIddevice() {
        // getToken returns null while Firebase has not yet issued this device's token, so the id
        // can be missing early after installation.
        return FirebaseInstanceId.getInstance().getToken();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public Integer getTipobeneficiario() {
        return tipobeneficiario;
    }

    public void setTipobeneficiario(Integer tipobeneficiario) {
        this.tipobeneficiario = tipobeneficiario;
    }

    public String getCapitan() {
        return capitan;
    }

    public void setCapitan(String capitan) {
        this.capitan = capitan;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Prints only username, name, lastname and tipobeneficiario; password, email, phone,
     * idpersona, capitan and image are left out.
     */
    @Override
    public String toString() {
        return "Usuario{username=" + username + ", name=" + name + ", lastname=" + lastname
                + ", tipobeneficiario=" + tipobeneficiario + "}";
    }
}
