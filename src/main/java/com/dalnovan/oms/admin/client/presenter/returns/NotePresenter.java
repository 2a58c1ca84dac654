/*
 * Adapts a generic list-structure presenter for notes. After the base binding, it drops the
 * inherited add and remove behaviour and hides the remove button. It then installs an add handler
 * that prefills a new note with the parent record's key, the entity type and the logged-in admin
 * user before opening the add dialog. The user lookup is asynchronous, so the dialog opens only
 * after the security service answers.
 */
package com.dalnovan.oms.admin.client.presenter.returns;

import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import java.util.HashMap;

import org.dalnovan.common.presentation.client.PersistencePerspectiveItemType;
import org.dalnovan.openadmin.client.BLCMain;
import org.dalnovan.openadmin.client.datasource.dynamic.DynamicEntityDataSource;
import org.dalnovan.openadmin.client.dto.ForeignKey;
import org.dalnovan.openadmin.client.presenter.structure.CreateBasedListStructurePresenter;
import org.dalnovan.openadmin.client.security.AdminUser;
import org.dalnovan.openadmin.client.service.AbstractCallback;
import org.dalnovan.openadmin.client.service.AppServices;
import org.dalnovan.openadmin.client.view.dynamic.grid.GridStructureDisplay;

public class NotePresenter extends CreateBasedListStructurePresenter {

	public NotePresenter(String prefix, GridStructureDisplay display, String[] availableToTypes, String editDialogTitle) {
		// Starts with an empty map of initial values, which the add handler fills in before each
		// add.
		super(prefix, display, availableToTypes, editDialogTitle, new HashMap<String, Object>());
	}

    @Override
    public void bind() {
        // This must run first, because the base bind creates the handler registrations that are
        // removed just below.
        super.bind();

        /*
         * Replace the default add button handler: a new note is prefilled with the parent's foreign key,
         * the entity type and the current admin user. Removing notes is disabled.
         */

        addClickedHandlerRegistration.removeHandler();
        
        ((GridStructureDisplay) display).getRemoveButton().setVisible(false);
        
        // The remove handler is detached as well as the button being hidden, so nothing triggers a
        // removal even if the button is shown again later.
        getRemovedClickedHandlerRegistration().removeHandler();

        addClickedHandlerRegistration = ((GridStructureDisplay) display).getAddButton().addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Only left-button clicks open the add dialog; other clicks are ignored.
                if (event.isLeftButtonDown()) {
                    final DynamicEntityDataSource ds = (DynamicEntityDataSource) display.getGrid().getDataSource();
                    ForeignKey foreignKey = (ForeignKey) ds.getPersistencePerspective().getPersistencePerspectiveItems().get(PersistencePerspectiveItemType.FOREIGNKEY);
                    // The key is the many-to field name of the grid data source's FOREIGNKEY item,
                    // and the value is the primary key of the record this presenter is attached
                    // to. The map is reused across clicks, so each add overwrites the values from
                    // the previous one.
                    initialValues.put(foreignKey.getManyToField(), abstractDynamicDataSource.getPrimaryKeyValue(associatedRecord));
                    
                    // "_type" is stored as a one-element array holding the data source's default
                    // class name for new entities.
                    final String[] type = {ds.getDefaultNewEntityFullyQualifiedClassname()};
                    initialValues.put("_type", type);

            		
                    // The add dialog is opened only in onSuccess; if the user lookup fails, no
                    // dialog appears.
                    AppServices.SECURITY.getAdminUser(new AbstractCallback<AdminUser>() {
                        @Override
                        public void onSuccess(final AdminUser result) {
                            // The user name and id are written into the shared map right before
                            // the dialog opens, so they always reflect the latest lookup.
                            initialValues.put("name", result.getUserName());
                            initialValues.put("userId", result.getId());
                    		BLCMain.ENTITY_ADD.editNewRecord(editDialogTitle, ds, initialValues, null, null, null);

                        }
                    });

                }
            }
        });
    }
}
