/*
 * Mutable holder for one account row, with one field per tbl_user column. Every field starts null,
 * and UserDatabase copies the fields into ContentValues, where null is stored as SQL NULL.
 */
package app.core.shared.account.model;

/** The signed-in user as kept in the local database. */
public class UserAccount {
    /**
     * loginType and typeCode are stored as text, with no checks on their values here.
     */
    private String userId, name, email, password, loginType, typeCode;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getLoginType() { return loginType; }
    public void setLoginType(String loginType) { this.loginType = loginType; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
}
