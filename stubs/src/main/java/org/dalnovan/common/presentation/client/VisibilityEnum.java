// Stand-in for the host admin's field visibility named in @AdminPresentation (plain enum, GWT-translatable).
package org.dalnovan.common.presentation.client;

public enum VisibilityEnum {
    VISIBLE_ALL,
    HIDDEN_ALL,
    FORM_HIDDEN
}
