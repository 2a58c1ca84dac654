// Stand-in for the host admin's signed-in user.
package org.dalnovan.openadmin.security;

public class AdminUser {

    protected Long id;
    protected String name;
    protected String login;

    public AdminUser(Long id, String name, String login) {
        this.id = id;
        this.name = name;
        this.login = login;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogin() {
        return login;
    }
}
