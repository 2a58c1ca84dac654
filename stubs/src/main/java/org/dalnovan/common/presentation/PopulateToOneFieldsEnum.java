// Stand-in for the host admin's setting of @AdminPresentationClass.populateToOneFields.
package org.dalnovan.common.presentation;

public enum PopulateToOneFieldsEnum {
    TRUE,
    NOT_SPECIFIED
}
