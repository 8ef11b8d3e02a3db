/*
 * Holds one user's display fields; age is kept as text and head as an int.
 */
package app.ui.user;

public class UserInfo2 {
    public String name;
    public String age;
    public String area;
    public int head;

    public UserInfo2(String name, String age, String area, int head) {
        this.name = name;
        this.age = age;
        this.area = area;
        this.head=head;
    }
}
