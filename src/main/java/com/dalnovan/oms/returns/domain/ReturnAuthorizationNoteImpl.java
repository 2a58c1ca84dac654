/*
 * Maps a free-text note on a return authorization to the BLC_RETURN_AUTH_NOTE table. It records
 * who wrote the note, by name and optionally by user id, with audit data embedded. The accessors
 * are plain field reads and writes, so the rules come from the column mappings: comment and name
 * must be present, and the comment is written only on insert.
 */
package com.dalnovan.oms.returns.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.audit.Auditable;
import org.dalnovan.common.audit.AuditableListener;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.presentation.override.AdminPresentationOverride;
import org.dalnovan.common.presentation.override.AdminPresentationOverrides;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * JOINED inheritance gives any subclass its own table joined on the note id, and the READ_WRITE
 * cache region keeps note rows in the shared second-level cache.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "BLC_RETURN_AUTH_NOTE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="blStandardElements")
@AdminPresentationClass(populateToOneFields = PopulateToOneFieldsEnum.TRUE, friendlyName = "baseReturnAuthorizationNote")
@EntityListeners(value = { AuditableListener.class })
@AdminPresentationOverrides({
	// These overrides hide the whole auditable block and the authorization link in admin, then
	// bring back only the creation date and creator, hidden on the form.
	@AdminPresentationOverride(name = "auditable", value = @AdminPresentation(excluded = true)),
	@AdminPresentationOverride(name = "returnAuthorization", value = @AdminPresentation(excluded = true)),
	@AdminPresentationOverride(name = "auditable.dateCreated", value = @AdminPresentation(excluded = false, friendlyName = "Auditable_Date_Created", visibility = VisibilityEnum.FORM_HIDDEN)),
	@AdminPresentationOverride(name = "auditable.createdBy", value = @AdminPresentation(excluded = false, friendlyName = "Auditable_Created_By", visibility = VisibilityEnum.FORM_HIDDEN))
})
public class ReturnAuthorizationNoteImpl implements Serializable, ReturnAuthorizationNote {
	private static final long serialVersionUID = 1L;

	// Ids come from the generator class named in the strategy, configured with the
	// SEQUENCE_GENERATOR table, segment ReturnAuthorizationNoteImpl, increment 50 and this
	// entity's class name.
	@Id
	@GeneratedValue(generator = "ReturnAuthorizationNoteId")
	@GenericGenerator(name = "ReturnAuthorizationNoteId", strategy = "org.dalnovan.common.persistence.IdOverrideTableGenerator", parameters = { @Parameter(name = "table_name", value = "SEQUENCE_GENERATOR"), @Parameter(name = "segment_column_name", value = "ID_NAME"), @Parameter(name = "value_column_name", value = "ID_VAL"), @Parameter(name = "segment_value", value = "ReturnAuthorizationNoteImpl"), @Parameter(name = "increment_size", value = "50"), @Parameter(name = "entity_name", value = "com.dalnovan.oms.returns.domain.ReturnAuthorizationNoteImpl") })
	@Column(name = "RETURN_AUTHORIZATION_NOTE_ID")
	@AdminPresentation(friendlyName = "ReturnAuthorizationNoteImpl_ID", order = 1, group = "ReturnAuthorizationNoteImpl_Details", groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
	private Long id;

	// No optional = false and a nullable join column, so unlike an authorization item a note can
	// be saved without an authorization.
	@ManyToOne(targetEntity = ReturnAuthorizationImpl.class)
	@JoinColumn(name = "FULFILLMENT_ORDER_ID")
	@AdminPresentation(excluded = true, friendlyName = "ReturnAuthorizationNoteImpl_ReturnAuthorization", order = 1, group = "ReturnAuthorizationNoteImpl_Details", groupOrder = 1, visibility = VisibilityEnum.HIDDEN_ALL)
    private ReturnAuthorization returnAuthorization;

	// Stored as a character LOB so long text fits; updatable = false means text changed on an
	// already saved note is not written back, so set it before the first persist.
	@Lob
    @Type(type = "org.hibernate.type.MaterializedClobType")
    @Column(name = "USER_COMMENT", nullable = false, updatable = false, length = Integer.MAX_VALUE - 1)
    @AdminPresentation(friendlyName = "ReturnAuthorizationNoteImpl_comment", order = 2, group = "ReturnAuthorizationNoteImpl_Details")
    protected String comment;

    // Not null in the database, so every note needs a name before saving, whether or not a user id
    // is present.
    @Column(name = "USER_NAME", nullable = false)
    @AdminPresentation(friendlyName = "ReturnAuthorizationNoteImpl_name", order = 5, group = "ReturnAuthorizationNoteImpl_Details", visibility = VisibilityEnum.FORM_HIDDEN, prominent = true)
    protected String name;

    // Nullable and hidden in every admin view.
    @Column(name = "USER_ID")
    @AdminPresentation(friendlyName = "ReturnAuthorizationNoteImpl_userId", group = "ReturnAuthorizationNoteImpl_Details", visibility = VisibilityEnum.HIDDEN_ALL)
    protected Long userId;

    // Excluded from admin as a whole; the class-level overrides re-expose two of its sub-fields.
    @Embedded
    @AdminPresentation(friendlyName="ReturnAuthorizationNoteImpl_auditable", order = 2, excluded = true, visibility = VisibilityEnum.FORM_HIDDEN)
    protected Auditable auditable;

    @Override
    public Long getId() {
		return id;
	}

	@Override
    public void setId(Long id) {
		this.id = id;
	}

	@Override
    public ReturnAuthorization getReturnAuthorization() {
		return returnAuthorization;
	}

	@Override
    public void setReturnAuthorization(ReturnAuthorization returnAuthorization) {
		this.returnAuthorization = returnAuthorization;
	}

	@Override
    public void setComment(String comment) {
        // Reaches the database only for a note not yet inserted, because the column is not
        // updatable.
        this.comment = comment;
    }

	@Override
    public String getComment() {
        return comment;
    }

	@Override
    public void setAuditable(Auditable auditable) {
	   this.auditable = auditable;
	}

	@Override
    public Auditable getAuditable() {
	   return auditable;
	}

	@Override
    public String getName() {
		return name;
	}

	@Override
    public void setName(String name) {
		this.name = name;
	}

	@Override
    public Long getUserId() {
		return userId;
	}

	@Override
    public void setUserId(Long userId) {
		this.userId = userId;
	}
}
