/*
 * Applies a station profile held in a CloudStationDefaultProfileBean to the station configuration
 * kept by StationConfigSession, and can first send the same profile to the server. The single
 * static method copies the profile's settings onto the StationDetailsBean. It rebuilds the primary
 * and backup kitchen printer lists as 15 ordered slots each, then persists the bean. Printer
 * handles are released before the copy begins, and once the bean is persisted the print server is
 * reconfigured and the media player is stopped. A non-null Activity marks an interactive import,
 * which keeps the station name and shows a success dialog. A null Activity applies the profile's
 * station name instead and shows nothing.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.model.StoreFrontDirectPrinterBean;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so each call works only on the shared StationConfigSession state and the
 * application object, never on anything kept in this class.
 */
public class StationProfileBeanSyncUtils {
    


    /**
     * The activity argument is both the dialog host and a mode switch, and spd is the source of
     * every value copied. A null spd still lets the server call run but skips every local step,
     * including the printer teardown, persistence and the dialog. Two calls in a row leave the
     * later profile's values, except for the two fields guarded by blank checks further down.
     */
    public static void saveImportSettings(Activity activity, boolean saveToServer, CloudStationDefaultProfileBean spd) {


        // The upload is requested before any local change and its result is not used here, so the
        // local apply below goes ahead whatever the server call does with the profile.
        if(saveToServer) {
            WebServiceConnector.getWebServiceConnectorBackground(true).saveStationProfileThreaded(spd);
        }

        // Every later step depends on a profile being present, including the printer teardown,
        // persistence and the success dialog.
        if(spd != null) {

            // Any open USB printer connection is closed and the Mironor printer is torn down before
            // printer settings are replaced. This keeps an existing printer handle from carrying
            // on with the old configuration. It happens even if no printer setting actually
            // changes.
            USBConnectedDevice uSBPrinter = USBConnectedDevice.getUSBPrinter(OEZCloudPOSApplication.getAppContext(), false);
            // Only a printer actually returned is closed; a null result simply skips the close.
            if (uSBPrinter != null) {
                uSBPrinter.closeUSB();
            }

            // Unlike the USB close above, this call has no guard on the current printer state, so
            // it runs on every non-null import.
            USBConnectedDeviceMironor.destroyPrinter();

            // Fields the profile does not cover are never touched by this method, so they keep
            // whatever values the bean already holds.
            StationDetailsBean station = StationConfigSession.getStationDetailsBean();

            // Tender and order-type flags are copied one for one with no check, so whatever the
            // profile carries replaces the station's value.
            station.setAcceptCash(spd.acceptCash);
            station.setAcceptCheck(spd.acceptCheck);
            station.setAcceptCredit(spd.acceptCredit);
            station.setAcceptDelivery(spd.acceptDelivery);
            station.setAcceptDineIn(spd.acceptDineIn);
            station.setAcceptEBT(spd.acceptEBT);
            station.setAcceptGift(spd.acceptGift);
            station.setAcceptHouse(spd.acceptHouse);
            station.setAcceptPhone(spd.acceptPhone);
            station.setAcceptStoreCredit(spd.acceptStoreCredit);
            station.setAcceptTakeout(spd.acceptTakeout);
            station.setAllowBanking(spd.allowBanking);
            station.setAllowCustManagement(spd.allowCustManagement);
            station.setAllowManagment(spd.allowManagment);
            station.setStationMode(spd.stationMode);
            station.setSettleMode(spd.settleMode);
            // The minimum and maximum menu column counts are copied independently; nothing here
            // compares one against the other.
            station.setMinNumberOfMenuColumns(spd.minNumberOfMenuColumns);
            station.setMaxNumberOfMenuColumns(spd.maxNumberOfMenuColumns);
            station.setGoogleAPIKey(spd.googleAPIKey);
            station.setPromptForTabSeatCount(spd.promptForTabSeatCount);
            station.setPromptForSeatOnDineInMenuItems(spd.promptForSeatOnDineInMenuItems);
            station.setDefaultEnryMenuGroupCD(spd.defaultEnryMenuGroupCD);
            station.setPromptForLoyalty(spd.promptForLoyalty);
            station.setAllowBarChipActions(spd.allowBarChipActions);

            // Customer receipts come in three numbered slots. Profile slot N always maps to
            // station slot N for the enable flag, type, style, URL and auto-print settings.
            station.setEnableReceipt1(spd.receiptCustomer1Enable);
            station.setEnableReceipt2(spd.receiptCustomer2Enable);
            station.setEnableReceipt3(spd.receiptCustomer3Enable);

            station.setReceiptPrinter1Type(spd.receiptCustomerPrinter1Type);
            station.setReceiptPrinter2Type(spd.receiptCustomerPrinter2Type);
            station.setReceiptPrinter3Type(spd.receiptCustomerPrinter3Type);

            station.setReceiptPrinter1Style(spd.receiptCustomerPrinter1Style);
            station.setReceiptPrinter2Style(spd.receiptCustomerPrinter2Style);
            station.setReceiptPrinter3Style(spd.receiptCustomerPrinter3Style);

            station.setReceiptPrinter1URL(spd.receiptCustomerPrinter1URL);
            station.setReceiptPrinter2URL(spd.receiptCustomerPrinter2URL);
            station.setReceiptPrinter3URL(spd.receiptCustomerPrinter3URL);

            station.setAutoPrintCustomerReceipt1(spd.autoPrintCustomerReceipt1);
            station.setAutoPrintCustomerReceipt2(spd.autoPrintCustomerReceipt2);
            station.setAutoPrintCustomerReceipt3(spd.autoPrintCustomerReceipt3);

            station.setReceiptPrintBevOnBottom(spd.receiptPrintBevOnBottom);
            station.setReceiptPrintCombineLikeItems(spd.receiptPrintCombineLikeItems);
            station.setReceiptPrintShowMenuBySeat(spd.receiptPrintShowMenuBySeat);
            station.setReceiptPrintShowSplitCalc(spd.receiptPrintShowSplitCalc);
            station.setReceiptPrintShowGratuitySuggestion(spd.receiptPrintShowGratuitySuggestion);

            // The kitchen item limit is set once on the station, not on each
            // StoreFrontDirectPrinterBean built below.
            station.setReceiptKitchenMaxItems(spd.receiptKitchenMaxItems);

            // Primary kitchen printers are rebuilt as 15 new bean objects. The 12 is only the
            // list's initial capacity, and ArrayList grows as entries are added. Position carries
            // meaning: index 0 holds profile slot 1 and index 14 holds slot 15, so
            // receiptKitchenPrinter3URL ends up in the bean at index 2.
            final List<StoreFrontDirectPrinterBean> receiptKitchenBeanList = new ArrayList<StoreFrontDirectPrinterBean>(12);
            StoreFrontDirectPrinterBean sfdpBean1 = new StoreFrontDirectPrinterBean();
            sfdpBean1.setEnabled(spd.receiptKitchen1Enable);
            sfdpBean1.setPrinterType(spd.receiptKitchenPrinter1Type);
            sfdpBean1.setPrinterCopiesRule(spd.receiptKitchenCopies1Rule);
            sfdpBean1.setPrinterStyle(spd.receiptKitchenPrinter1Style);
            // The profile's URL value goes into the bean's IP address field as is, without any
            // parsing or check on its form.
            sfdpBean1.setIpAddr(spd.receiptKitchenPrinter1URL);
            receiptKitchenBeanList.add(sfdpBean1);
            StoreFrontDirectPrinterBean sfdpBean2 = new StoreFrontDirectPrinterBean();
            sfdpBean2.setEnabled(spd.receiptKitchen2Enable);
            sfdpBean2.setPrinterType(spd.receiptKitchenPrinter2Type);
            sfdpBean2.setPrinterCopiesRule(spd.receiptKitchenCopies2Rule);
            sfdpBean2.setPrinterStyle(spd.receiptKitchenPrinter2Style);
            sfdpBean2.setIpAddr(spd.receiptKitchenPrinter2URL);
            receiptKitchenBeanList.add(sfdpBean2);
            StoreFrontDirectPrinterBean sfdpBean3 = new StoreFrontDirectPrinterBean();
            sfdpBean3.setEnabled(spd.receiptKitchen3Enable);
            sfdpBean3.setPrinterType(spd.receiptKitchenPrinter3Type);
            sfdpBean3.setPrinterCopiesRule(spd.receiptKitchenCopies3Rule);
            sfdpBean3.setPrinterStyle(spd.receiptKitchenPrinter3Style);
            sfdpBean3.setIpAddr(spd.receiptKitchenPrinter3URL);
            receiptKitchenBeanList.add(sfdpBean3);
            StoreFrontDirectPrinterBean sfdpBean4 = new StoreFrontDirectPrinterBean();
            sfdpBean4.setEnabled(spd.receiptKitchen4Enable);
            sfdpBean4.setPrinterType(spd.receiptKitchenPrinter4Type);
            sfdpBean4.setPrinterCopiesRule(spd.receiptKitchenCopies4Rule);
            sfdpBean4.setPrinterStyle(spd.receiptKitchenPrinter4Style);
            sfdpBean4.setIpAddr(spd.receiptKitchenPrinter4URL);
            receiptKitchenBeanList.add(sfdpBean4);
            StoreFrontDirectPrinterBean sfdpBean5 = new StoreFrontDirectPrinterBean();
            sfdpBean5.setEnabled(spd.receiptKitchen5Enable);
            sfdpBean5.setPrinterType(spd.receiptKitchenPrinter5Type);
            sfdpBean5.setPrinterCopiesRule(spd.receiptKitchenCopies5Rule);
            sfdpBean5.setPrinterStyle(spd.receiptKitchenPrinter5Style);
            sfdpBean5.setIpAddr(spd.receiptKitchenPrinter5URL);
            receiptKitchenBeanList.add(sfdpBean5);
            StoreFrontDirectPrinterBean sfdpBean6 = new StoreFrontDirectPrinterBean();
            sfdpBean6.setEnabled(spd.receiptKitchen6Enable);
            sfdpBean6.setPrinterType(spd.receiptKitchenPrinter6Type);
            sfdpBean6.setPrinterCopiesRule(spd.receiptKitchenCopies6Rule);
            sfdpBean6.setPrinterStyle(spd.receiptKitchenPrinter6Style);
            sfdpBean6.setIpAddr(spd.receiptKitchenPrinter6URL);
            receiptKitchenBeanList.add(sfdpBean6);
            StoreFrontDirectPrinterBean sfdpBean7 = new StoreFrontDirectPrinterBean();
            sfdpBean7.setEnabled(spd.receiptKitchen7Enable);
            sfdpBean7.setPrinterType(spd.receiptKitchenPrinter7Type);
            sfdpBean7.setPrinterCopiesRule(spd.receiptKitchenCopies7Rule);
            sfdpBean7.setPrinterStyle(spd.receiptKitchenPrinter7Style);
            sfdpBean7.setIpAddr(spd.receiptKitchenPrinter7URL);
            receiptKitchenBeanList.add(sfdpBean7);
            StoreFrontDirectPrinterBean sfdpBean8 = new StoreFrontDirectPrinterBean();
            sfdpBean8.setEnabled(spd.receiptKitchen8Enable);
            sfdpBean8.setPrinterType(spd.receiptKitchenPrinter8Type);
            sfdpBean8.setPrinterCopiesRule(spd.receiptKitchenCopies8Rule);
            sfdpBean8.setPrinterStyle(spd.receiptKitchenPrinter8Style);
            sfdpBean8.setIpAddr(spd.receiptKitchenPrinter8URL);
            receiptKitchenBeanList.add(sfdpBean8);
            StoreFrontDirectPrinterBean sfdpBean9 = new StoreFrontDirectPrinterBean();
            sfdpBean9.setEnabled(spd.receiptKitchen9Enable);
            sfdpBean9.setPrinterType(spd.receiptKitchenPrinter9Type);
            sfdpBean9.setPrinterCopiesRule(spd.receiptKitchenCopies9Rule);
            sfdpBean9.setPrinterStyle(spd.receiptKitchenPrinter9Style);
            sfdpBean9.setIpAddr(spd.receiptKitchenPrinter9URL);
            receiptKitchenBeanList.add(sfdpBean9);
            StoreFrontDirectPrinterBean sfdpBean10 = new StoreFrontDirectPrinterBean();
            sfdpBean10.setEnabled(spd.receiptKitchen10Enable);
            sfdpBean10.setPrinterType(spd.receiptKitchenPrinter10Type);
            sfdpBean10.setPrinterCopiesRule(spd.receiptKitchenCopies10Rule);
            sfdpBean10.setPrinterStyle(spd.receiptKitchenPrinter10Style);
            sfdpBean10.setIpAddr(spd.receiptKitchenPrinter10URL);
            receiptKitchenBeanList.add(sfdpBean10);
            StoreFrontDirectPrinterBean sfdpBean11 = new StoreFrontDirectPrinterBean();
            sfdpBean11.setEnabled(spd.receiptKitchen11Enable);
            sfdpBean11.setPrinterType(spd.receiptKitchenPrinter11Type);
            sfdpBean11.setPrinterCopiesRule(spd.receiptKitchenCopies11Rule);
            sfdpBean11.setPrinterStyle(spd.receiptKitchenPrinter11Style);
            sfdpBean11.setIpAddr(spd.receiptKitchenPrinter11URL);
            receiptKitchenBeanList.add(sfdpBean11);
            StoreFrontDirectPrinterBean sfdpBean12 = new StoreFrontDirectPrinterBean();
            sfdpBean12.setEnabled(spd.receiptKitchen12Enable);
            sfdpBean12.setPrinterType(spd.receiptKitchenPrinter12Type);
            sfdpBean12.setPrinterCopiesRule(spd.receiptKitchenCopies12Rule);
            sfdpBean12.setPrinterStyle(spd.receiptKitchenPrinter12Style);
            sfdpBean12.setIpAddr(spd.receiptKitchenPrinter12URL);
            receiptKitchenBeanList.add(sfdpBean12);
            StoreFrontDirectPrinterBean sfdpBean13 = new StoreFrontDirectPrinterBean();
            sfdpBean13.setEnabled(spd.receiptKitchen13Enable);
            sfdpBean13.setPrinterType(spd.receiptKitchenPrinter13Type);
            sfdpBean13.setPrinterCopiesRule(spd.receiptKitchenCopies13Rule);
            sfdpBean13.setPrinterStyle(spd.receiptKitchenPrinter13Style);
            sfdpBean13.setIpAddr(spd.receiptKitchenPrinter13URL);
            receiptKitchenBeanList.add(sfdpBean13);
            StoreFrontDirectPrinterBean sfdpBean14 = new StoreFrontDirectPrinterBean();
            sfdpBean14.setEnabled(spd.receiptKitchen14Enable);
            sfdpBean14.setPrinterType(spd.receiptKitchenPrinter14Type);
            sfdpBean14.setPrinterCopiesRule(spd.receiptKitchenCopies14Rule);
            sfdpBean14.setPrinterStyle(spd.receiptKitchenPrinter14Style);
            sfdpBean14.setIpAddr(spd.receiptKitchenPrinter14URL);
            receiptKitchenBeanList.add(sfdpBean14);
            StoreFrontDirectPrinterBean sfdpBean15 = new StoreFrontDirectPrinterBean();
            sfdpBean15.setEnabled(spd.receiptKitchen15Enable);
            sfdpBean15.setPrinterType(spd.receiptKitchenPrinter15Type);
            sfdpBean15.setPrinterCopiesRule(spd.receiptKitchenCopies15Rule);
            sfdpBean15.setPrinterStyle(spd.receiptKitchenPrinter15Style);
            sfdpBean15.setIpAddr(spd.receiptKitchenPrinter15URL);
            receiptKitchenBeanList.add(sfdpBean15);
            // The list is passed to the station in one call, after all 15 entries have been added,
            // so the station never receives a partly built list.
            station.setStoreFrontDirectPrinterBeans(receiptKitchenBeanList);

            // Backup kitchen printers use the same 15-slot, number-to-index layout as the primary
            // list, but as separate bean objects. Index N here pairs with index N in the primary
            // list.
            final List<StoreFrontDirectPrinterBean> receiptKitchenBackUpBeanList = new ArrayList<StoreFrontDirectPrinterBean>(12);
            StoreFrontDirectPrinterBean sfdpBackupBean1 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean1.setEnabled(spd.backupReceiptKitchen1Enable);
            sfdpBackupBean1.setPrinterType(spd.backupReceiptKitchenPrinter1Type);
            // Backup slots have their own enable, type, style and URL fields but no copies rule of
            // their own in this mapping. Each backup slot takes receiptKitchenCopiesNRule from the
            // primary slot with the same number, so a profile's copies rule for primary slot N
            // also governs backup slot N.
            sfdpBackupBean1.setPrinterCopiesRule(spd.receiptKitchenCopies1Rule);
            sfdpBackupBean1.setPrinterStyle(spd.backupReceiptKitchenPrinter1Style);
            sfdpBackupBean1.setIpAddr(spd.backupReceiptKitchenPrinter1URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean1);
            StoreFrontDirectPrinterBean sfdpBackupBean2 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean2.setEnabled(spd.backupReceiptKitchen2Enable);
            sfdpBackupBean2.setPrinterType(spd.backupReceiptKitchenPrinter2Type);
            sfdpBackupBean2.setPrinterCopiesRule(spd.receiptKitchenCopies2Rule);
            sfdpBackupBean2.setPrinterStyle(spd.backupReceiptKitchenPrinter2Style);
            sfdpBackupBean2.setIpAddr(spd.backupReceiptKitchenPrinter2URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean2);
            StoreFrontDirectPrinterBean sfdpBackupBean3 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean3.setEnabled(spd.backupReceiptKitchen3Enable);
            sfdpBackupBean3.setPrinterType(spd.backupReceiptKitchenPrinter3Type);
            sfdpBackupBean3.setPrinterCopiesRule(spd.receiptKitchenCopies3Rule);
            sfdpBackupBean3.setPrinterStyle(spd.backupReceiptKitchenPrinter3Style);
            sfdpBackupBean3.setIpAddr(spd.backupReceiptKitchenPrinter3URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean3);
            StoreFrontDirectPrinterBean sfdpBackupBean4 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean4.setEnabled(spd.backupReceiptKitchen4Enable);
            sfdpBackupBean4.setPrinterType(spd.backupReceiptKitchenPrinter4Type);
            sfdpBackupBean4.setPrinterCopiesRule(spd.receiptKitchenCopies4Rule);
            sfdpBackupBean4.setPrinterStyle(spd.backupReceiptKitchenPrinter4Style);
            sfdpBackupBean4.setIpAddr(spd.backupReceiptKitchenPrinter4URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean4);
            StoreFrontDirectPrinterBean sfdpBackupBean5 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean5.setEnabled(spd.backupReceiptKitchen5Enable);
            sfdpBackupBean5.setPrinterType(spd.backupReceiptKitchenPrinter5Type);
            sfdpBackupBean5.setPrinterCopiesRule(spd.receiptKitchenCopies5Rule);
            sfdpBackupBean5.setPrinterStyle(spd.backupReceiptKitchenPrinter5Style);
            sfdpBackupBean5.setIpAddr(spd.backupReceiptKitchenPrinter5URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean5);
            StoreFrontDirectPrinterBean sfdpBackupBean6 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean6.setEnabled(spd.backupReceiptKitchen6Enable);
            sfdpBackupBean6.setPrinterType(spd.backupReceiptKitchenPrinter6Type);
            sfdpBackupBean6.setPrinterCopiesRule(spd.receiptKitchenCopies6Rule);
            sfdpBackupBean6.setPrinterStyle(spd.backupReceiptKitchenPrinter6Style);
            sfdpBackupBean6.setIpAddr(spd.backupReceiptKitchenPrinter6URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean6);
            StoreFrontDirectPrinterBean sfdpBackupBean7 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean7.setEnabled(spd.backupReceiptKitchen7Enable);
            sfdpBackupBean7.setPrinterType(spd.backupReceiptKitchenPrinter7Type);
            sfdpBackupBean7.setPrinterCopiesRule(spd.receiptKitchenCopies7Rule);
            sfdpBackupBean7.setPrinterStyle(spd.backupReceiptKitchenPrinter7Style);
            sfdpBackupBean7.setIpAddr(spd.backupReceiptKitchenPrinter7URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean7);
            StoreFrontDirectPrinterBean sfdpBackupBean8 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean8.setEnabled(spd.backupReceiptKitchen8Enable);
            sfdpBackupBean8.setPrinterType(spd.backupReceiptKitchenPrinter8Type);
            sfdpBackupBean8.setPrinterCopiesRule(spd.receiptKitchenCopies8Rule);
            sfdpBackupBean8.setPrinterStyle(spd.backupReceiptKitchenPrinter8Style);
            sfdpBackupBean8.setIpAddr(spd.backupReceiptKitchenPrinter8URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean8);
            StoreFrontDirectPrinterBean sfdpBackupBean9 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean9.setEnabled(spd.backupReceiptKitchen9Enable);
            sfdpBackupBean9.setPrinterType(spd.backupReceiptKitchenPrinter9Type);
            sfdpBackupBean9.setPrinterCopiesRule(spd.receiptKitchenCopies9Rule);
            sfdpBackupBean9.setPrinterStyle(spd.backupReceiptKitchenPrinter9Style);
            sfdpBackupBean9.setIpAddr(spd.backupReceiptKitchenPrinter9URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean9);
            StoreFrontDirectPrinterBean sfdpBackupBean10 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean10.setEnabled(spd.backupReceiptKitchen10Enable);
            sfdpBackupBean10.setPrinterType(spd.backupReceiptKitchenPrinter10Type);
            sfdpBackupBean10.setPrinterCopiesRule(spd.receiptKitchenCopies10Rule);
            sfdpBackupBean10.setPrinterStyle(spd.backupReceiptKitchenPrinter10Style);
            sfdpBackupBean10.setIpAddr(spd.backupReceiptKitchenPrinter10URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean10);
            StoreFrontDirectPrinterBean sfdpBackupBean11 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean11.setEnabled(spd.backupReceiptKitchen11Enable);
            sfdpBackupBean11.setPrinterType(spd.backupReceiptKitchenPrinter11Type);
            sfdpBackupBean11.setPrinterCopiesRule(spd.receiptKitchenCopies11Rule);
            sfdpBackupBean11.setPrinterStyle(spd.backupReceiptKitchenPrinter11Style);
            sfdpBackupBean11.setIpAddr(spd.backupReceiptKitchenPrinter11URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean11);
            StoreFrontDirectPrinterBean sfdpBackupBean12 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean12.setEnabled(spd.backupReceiptKitchen12Enable);
            sfdpBackupBean12.setPrinterType(spd.backupReceiptKitchenPrinter12Type);
            sfdpBackupBean12.setPrinterCopiesRule(spd.receiptKitchenCopies12Rule);
            sfdpBackupBean12.setPrinterStyle(spd.backupReceiptKitchenPrinter12Style);
            sfdpBackupBean12.setIpAddr(spd.backupReceiptKitchenPrinter12URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean12);
            StoreFrontDirectPrinterBean sfdpBackupBean13 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean13.setEnabled(spd.backupReceiptKitchen13Enable);
            sfdpBackupBean13.setPrinterType(spd.backupReceiptKitchenPrinter13Type);
            sfdpBackupBean13.setPrinterCopiesRule(spd.receiptKitchenCopies13Rule);
            sfdpBackupBean13.setPrinterStyle(spd.backupReceiptKitchenPrinter13Style);
            sfdpBackupBean13.setIpAddr(spd.backupReceiptKitchenPrinter13URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean13);
            StoreFrontDirectPrinterBean sfdpBackupBean14 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean14.setEnabled(spd.backupReceiptKitchen14Enable);
            sfdpBackupBean14.setPrinterType(spd.backupReceiptKitchenPrinter14Type);
            sfdpBackupBean14.setPrinterCopiesRule(spd.receiptKitchenCopies14Rule);
            sfdpBackupBean14.setPrinterStyle(spd.backupReceiptKitchenPrinter14Style);
            sfdpBackupBean14.setIpAddr(spd.backupReceiptKitchenPrinter14URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean14);
            StoreFrontDirectPrinterBean sfdpBackupBean15 = new StoreFrontDirectPrinterBean();
            sfdpBackupBean15.setEnabled(spd.backupReceiptKitchen15Enable);
            sfdpBackupBean15.setPrinterType(spd.backupReceiptKitchenPrinter15Type);
            sfdpBackupBean15.setPrinterCopiesRule(spd.receiptKitchenCopies15Rule);
            sfdpBackupBean15.setPrinterStyle(spd.backupReceiptKitchenPrinter15Style);
            sfdpBackupBean15.setIpAddr(spd.backupReceiptKitchenPrinter15URL);
            receiptKitchenBackUpBeanList.add(sfdpBackupBean15);
            // Like the primary list, this list is handed over in one call after all 15 backup
            // entries have been added.
            station.setStoreFrontDirectPrinterBackupBeans(receiptKitchenBackUpBeanList);

            // The driver type values for each device kind are only recorded here; nothing in this
            // method opens a device with them.
            station.setDriverTypeMSR(spd.driverTypeMSR);
            station.setDriverTypeUSB(spd.driverTypeUSB);
            station.setDriverTypeBarCode(spd.driverTypeBarCode);
            station.setDriverTypeScale(spd.driverTypeScale);
            station.setDriverTypeFingerPrintReader(spd.driverTypeFingerPrintReader);

            station.setSaveCallerIDData(spd.saveCallerIDData);

            station.setCreditCardRequiresInput(spd.creditCardRequiresInput);
            station.setCreditCardKeyedRequiresInput(spd.creditCardKeyedRequiresInput);
            station.setCreditCardScreenSignature(spd.creditCardScreenSignature);

            // Screen refresh times are copied without any range check, so the station receives the
            // profile's values unchanged.
            station.setRefreshDeliveryScreenTime(spd.refreshDeliveryScreenTime);
            station.setRefreshDineInScreenTime(spd.refreshDineInScreenTime);
            station.setRefreshRecallScreenTime(spd.refreshRecallScreenTime);
            station.setLogoutMode(spd.logoutMode);
            station.setAutoMoveToTelephoneOnLogin(spd.autoMoveToTelephoneOnLogin);

            // Only the flag is stored at this point; the print server itself is reconfigured after
            // the bean is persisted at the end.
            station.setEnablePrintServer(spd.enablePrintServer);
            // A blank profile value cannot clear this setting. Null, empty or all-whitespace input
            // keeps the station's existing device ID. For example, a profile value of "   " trims
            // to length 0 and is skipped, while " A1 " passes the check and is stored untrimmed,
            // spaces included.
            if(spd.ccTranCloudDeviceID != null && spd.ccTranCloudDeviceID.trim().length() > 0) {
                station.ccTranCloudDeviceID = spd.ccTranCloudDeviceID;
            }
            // The MAC address has the same guard as the device ID. Only a non-blank value replaces
            // the stored one, and the untrimmed value is what gets stored.
            if(spd.ccTerminalMacAddress != null && spd.ccTerminalMacAddress.trim().length() > 0) {
                station.ccTerminalMacAddress = spd.ccTerminalMacAddress;
            }
            // From here the card, polling, tip and drawer settings are assigned directly to public
            // fields of the bean, with no blank or null guard. Whatever the profile holds
            // overwrites the station's value, unlike the two guarded fields above.
            station.ccPromptForTip = spd.ccPromptForTip;
            station.ccPromptForSignature = spd.ccPromptForSignature;
            station.ccAutoPrintReceipt = spd.ccAutoPrintReceipt;
            station.ccProcessorType = spd.ccProcessorType;
            station.printCountCreditCardForDinein = spd.printCountCreditCardForDinein;
            station.printCountCreditCardForDelivery = spd.printCountCreditCardForDelivery;
            station.printCountCreditCardForTakeout = spd.printCountCreditCardForTakeout;
            // Each polling flag and its frequency are copied as separate fields, so the profile's
            // frequency is stored whether or not its check is enabled.
            station.checkForOnlineOrdering = spd.checkForOnlineOrdering;
            station.checkForOnlineOrderingFreq = spd.checkForOnlineOrderingFreq;
            station.checkForRemotePrint = spd.checkForRemotePrint;
            station.checkForRemotePrintFreq = spd.checkForRemotePrintFreq;
            station.oloDisplay = spd.oloDisplay;
            station.enableContactLessPickup = spd.enableContactLessPickup;
            station.enableContactLessDelivery = spd.enableContactLessDelivery;
            station.tipsTakeoutEmp = spd.tipsTakeoutEmp;
            station.tipsDineInEmp = spd.tipsDineInEmp;
            station.tipsDeliveryEmp = spd.tipsDeliveryEmp;
            station.enableVirtualDrawer = spd.enableVirtualDrawer;
            // The license ID is stored twice, as the numeric value and as its decimal text, and
            // the text is derived from the number. A profile value of 40217 gives
            // virtualDrawerLicenseIDAsLong 40217 and virtualDrawerLicenseID "40217". Code that
            // changes one of these must update the other the same way.
            station.virtualDrawerLicenseIDAsLong = spd.virtualDrawerLicenseIDAsLong;
            station.virtualDrawerLicenseID = String.valueOf(spd.virtualDrawerLicenseIDAsLong);
            station.setIsRemotePrintStation(spd.isRemotePrintStation);

            // The profile's update timestamp is carried over as is; this method does not replace
            // it with the time of the import.
            station.setTimestampUpdated(spd.timestampUpdated);
            station.ccAutoBatchTime = spd.ccAutoBatchTime;
            station.openDrawerOnDualScreenTip = spd.openDrawerOnDualScreenTip;

            // The station name is applied only when no Activity is given; an interactive import
            // always keeps the current name. Even without an Activity, a null or blank name is
            // ignored. For example, stationName "Bar 2" renames the station, while "  " leaves the
            // name unchanged.
            if(activity == null) {
                if(spd.stationName != null && spd.stationName.trim().length() > 0) {
                    station.setStationName(spd.stationName);
                }
            }

            // Persisting happens only after every field above has been set, so the saved bean
            // holds the complete new profile. The print server reconfiguration and media player
            // shutdown come after the save. Both casts rely on getAppContext returning the
            // OEZCloudPOSApplication instance; any other context type would throw
            // ClassCastException.
            StationConfigSession.persistStationBean();
            ((OEZCloudPOSApplication) OEZCloudPOSApplication.getAppContext()).configurePrintServer();
            ((OEZCloudPOSApplication) OEZCloudPOSApplication.getAppContext()).killMediaPlayer();
            
            // The dialog is the only feedback and appears only on the interactive path; with a
            // null Activity the method ends silently after persisting.
            if(activity != null) {
                // The message comes from the Activity's own string resources, and the true flag is
                // passed to GenericCustomDialogKiosk as is.
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.setup_station_import_success), true);
                // The title is set before show is called, so the dialog appears with it already in
                // place.
                dialog.setTitle(activity.getString(R.string.notification));
                dialog.show();
            }
        }
    }
}
