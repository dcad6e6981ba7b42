/*
 * Platform variable hooks backed by the ServiceManager and the SDK sync service.
 * initializeCloudVariableValue sends request 8 of service 0 with the key "name@version". Only on
 * return code 1 does it scale the result and store it in Variables, both in the global array and
 * as the initial value for that key. syncRemoteVariables registers a sync listener once per
 * instance, then allows and starts the remote-variables sync. When a sync succeeds, the listener
 * refreshes version info and notifies the canvas handler when both exist.
 */
package com.norrolio.platform;

import LorlaTro.BasicCanvas;
import LorlaTro.tools.Variables;

import norrolio.common.DalrodexSdk;
import norrolio.common.services.account.IAccountService;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.services.sync.SyncListener;
import norrolio.common.services.sync.SyncService;

import platforms.Android.LorlaTro_2;
import platforms.base.ServiceManager;

/**
 * Android implementation of the platform-specific variables code. 
 * 
 */
public class AndroidVariables implements PlatformVariables {
    /**
     * Static and shared by every instance; only slot 0 is used here.
     */
    private static final ServiceManager.ServiceParam[] mServiceParams =
        new ServiceManager.ServiceParam[] {
            new ServiceManager.ServiceParam(), new ServiceManager.ServiceParam()
        };

    private boolean myDidRegisterSyncCallback = false;

    @Override
    public void initializeCloudVariableValue(int globalVarId, int variableVersion) {
        // For example, variable name "coins" with version 3 gives the key "coins@3".
        String key = Variables.CloudVarNames[globalVarId] + "@" + variableVersion;
        ServiceManager.ServiceParam.strParam(mServiceParams[0], key);
        
        Platform.getFactory().getServiceManager().execServiceRequest(
                0,
                8,
                mServiceParams,
                true);

        // The outcome is read from the service manager's last-request state, so nothing else may
        // issue a request between the call above and these reads.
        if (Platform.getFactory().getServiceManager().getLastServiceRequestReturnCode() == 1) {
            // Scales the float result by 2880; for example 1.5 gives 4320.
            int precisedValue = (int)(Platform.getFactory().getServiceManager().getLastServiceRequestResult()*2880.0F);
            Variables.global_intCloud[globalVarId] = precisedValue;
            Variables.setInitialCloudVar(key, precisedValue);
        }
    }

    @Override
    public void syncRemoteVariables() {
        // The flag keeps repeated syncs on one instance from adding duplicate listeners.
        if (!myDidRegisterSyncCallback) {
            registerSyncCallback();
            myDidRegisterSyncCallback = true;
        }

        DalrodexSdk.getSyncService().allowSyncOf(SyncAdapterProvider.SyncAdapterCategory.RemotelyControlledVars);
        DalrodexSdk.getSyncService().syncNow(SyncService.REMOTE_VARS_SYNC_ID, true,
                2147483647L);
    }

    private void registerSyncCallback() {
        DalrodexSdk.getSyncService().addListener(new SyncListener() {
            @Override
            public void onSyncTimeout(int syncId) {
            }
            
            @Override
            public void onSyncSuccess(int syncId) {
                // Nothing happens on success without an account service, and the canvas handler is
                // called only when one has been set.
                IAccountService accountService = DalrodexSdk.getAccountService();
                if (accountService != null) {
                    LorlaTro_2.resyncVersionInfo(accountService);
                    if (BasicCanvas.mySyncGameVersionEventHandler != null) {
                        BasicCanvas.mySyncGameVersionEventHandler.syncGameVersionCompleted();
                    }
                }
            }
            
            @Override
            public void onSyncStarted(int syncId) {
            }
            
            @Override
            public void onSyncFailure(int syncId) {
            }
            
            @Override
            public void onAdapterSuccess(int syncId, Class<?> adapter) {
            }
            
            @Override
            public void onAdapterStart(int syncId, Class<?> adapter) {
            }
            
            @Override
            public void onAdapterFailure(int syncId, Class<?> adapter) {
            }
        });
    }
}
