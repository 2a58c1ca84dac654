// Stand-in for the host platform's table id generator, named by string in @GenericGenerator.
package org.dalnovan.common.persistence;

import org.hibernate.id.enhanced.TableGenerator;

public class IdOverrideTableGenerator extends TableGenerator {
}
