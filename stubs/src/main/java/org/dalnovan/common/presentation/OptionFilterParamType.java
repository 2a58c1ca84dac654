// Stand-in for the host admin's type of an OptionFilterParam value.
package org.dalnovan.common.presentation;

public enum OptionFilterParamType {
    STRING
}
