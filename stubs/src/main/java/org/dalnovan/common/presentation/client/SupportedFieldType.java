// Stand-in for the host admin's field types named in @AdminPresentation (plain enum, GWT-translatable).
package org.dalnovan.common.presentation.client;

public enum SupportedFieldType {
    UNKNOWN,
    MONEY,
    BROADLEAF_ENUMERATION,
    DATA_DRIVEN_ENUMERATION
}
