package com.dalnovan.oms.returns.domain;

import org.dalnovan.common.audit.Auditable;

/**
 * A note that is specific to return authorizations.
 */
public interface ReturnAuthorizationNote {

    /**
     * The implementation generates this id on first save, so it is null for a note that has not
     * been persisted.
     */
    public Long getId();

    /**
     * Either a user id or a name identifies the author, but the implementation's name column is
     * not nullable. A name is therefore needed even when a user id is set.
     */
    public void setId(Long id);

    /**
     * Returns the return authorization associated with this note.
     *
     * @return The associated return authorization.
     */
    public ReturnAuthorization getReturnAuthorization();

    /**
     * Sets the return authorization associated with this note.
     *
     * @param returnAuthorization The return authorization to associate with this note.
     */
    public void setReturnAuthorization(ReturnAuthorization returnAuthorization);

    /**
     * Returns the user name of the user that created this note or null if the
     * user is not specified.
     *
     * @return The name.
     */
    public String getName();

    /**
     * Set the user name of the user that created this note.
     *
     * @param name The note author's name.
     */
    public void setName(String name);

    /**
     * Set the returnAuthorization note. These are used to describe any interaction that
     * is part of the returnAuthorization flow (ie reject returnAuthorization, restock
     * notifications, etc.).
     *
     * @param comment The note text.
     */
    public void setComment(String comment);

    /**
     * Returns the comment text for this note.
     *
     * @return The note text.
     */
    public String getComment();

    /**
     * Sets the auditable information for this object (creation date, user that
     * created this entity and so on).
     *
     * @param auditable
     */
    public void setAuditable(Auditable auditable);

    /**
     * Returns the auditable information for this object (creation date, user
     * that created this entity and so on).
     *
     * @return
     */
    public Auditable getAuditable();

    /**
     * Returns the id of the user who created this note or <b>null</b> if no
     * user was set. In this case, a name should be set for the user instead.
     *
     * @return The user id or null.
     */
    public Long getUserId();

    /**
     * Set the user Id of this the user account that created this note.
     *
     * @param userId
     */
    public void setUserId(Long userId);

}
