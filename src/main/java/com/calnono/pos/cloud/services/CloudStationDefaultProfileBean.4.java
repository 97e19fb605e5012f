package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * SOAP bean for a station's default profile. ksoap2 walks the properties by index from 0 to
 * getPropertyCount() - 1, so the case order in getPropertyInfo fixes the element order and element
 * names on the wire.
 */
public class CloudStationDefaultProfileBean implements KvmSerializable
{
    @Override
    public void setProperty(int i, Object value) {
    }

    /**
     * ksoap2 reads this count to decide how many indices to visit. It must equal the highest case
     * index plus one, which is 223 + 1 = 224 here.
     */
    @Override
    public int getPropertyCount() {
        // If this is raised without adding a case, the extra indices fall through to default and
        // carry whatever name and type the caller left in info. If it is lowered, the properties
        // at the top indices are never visited.
        return 224;
    }

    /**
     * Fills in only the name and type for one index. The properties table is not read or written
     * here.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
         
        // Indices are positions, not keys, so moving or reusing a case shifts every element after
        // it. Cases 0 to 155 run in name order; from 156 on they do not, so a new property takes
        // the next unused index and the count goes up by one.
        switch (index)
        {
            // The info.name strings are the element names matched against the service, spelled
            // exactly as the service uses them. Changing a letter makes a different element.
            case  0: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptCash";                                                    break;
            case  1: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptCheck";                                                   break;
            case  2: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptCredit";                                                  break;
            case  3: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptDelivery";                                                break;
            case  4: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptDineIn";                                                  break;
            case  5: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptEBT";                                                     break;
            case  6: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptGift";                                                    break;
            case  7: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptHouse";                                                   break;
            case  8: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptPhone";                                                   break;
            case  9: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptStoreCredit";                                             break;
            case 10: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptTakeout";                                                 break;
            case 11: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowBanking";                                                  break;
            case 12: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowBarChipActions";                                           break;
            case 13: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowCustManagement";                                           break;
            // Kept as spelled; this string is the element name.
            case 14: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowManagment";                                                break;
            case 15: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "autoMoveToTelephoneOnLogin";                                    break;
            case 16: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "autoPrintCustomerReceipt1";                                     break;
            case 17: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "autoPrintCustomerReceipt2";                                     break;
            case 18: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "autoPrintCustomerReceipt3";                                     break;

            // In this and the other blocks for kitchen slots 1 to 10, slot 10 sorts before slot 1
            // because the names are ordered as text. The enable flag for slot k (1 to 9) is at 19
            // + k, and slot 10 is at 19. Example: slot 4 is at 23.
            case 19: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen10Enable";                                  break;
            case 20: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen1Enable";                                   break;
            case 21: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen2Enable";                                   break;
            case 22: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen3Enable";                                   break;
            case 23: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen4Enable";                                   break;
            case 24: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen5Enable";                                   break;
            case 25: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen6Enable";                                   break;
            case 26: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen7Enable";                                   break;
            case 27: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen8Enable";                                   break;
            case 28: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen9Enable";                                   break;

            // Backup kitchen printers use three consecutive entries per slot: Style, Type, URL.
            // Slot 10 starts at 29, and slot k (1 to 9) starts at 29 + 3k. Example: slot 1 starts
            // at 32 and slot 9 at 56.
            case 29: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter10Style";                            break;
            case 30: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter10Type";                             break;
            case 31: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter10URL";                              break;

            // Slot 1 breaks the plain numeric pattern because slot 10 sits ahead of it. The index
            // is 29 + 3 × 1 = 32, not 29.
            case 32: info.type =  PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter1Style";                             break;
            case 33: info.type =  PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter1Type";                              break;
            case 34: info.type =  PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter1URL";                               break;

            case 35: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter2Style";                             break;
            case 36: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter2Type";                              break;
            case 37: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter2URL";                               break;

            // Long.class and PropertyInfo.LONG_CLASS both name java.lang.Long, so this entry has
            // the same type as the later LONG_CLASS entries. The name is kept as spelled because
            // it is the element name.
            case 38: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter3Style";                             break;
            case 39: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter3Type";                              break;
            case 40: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter3URL";                               break;

            case 41: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter4Style";                             break;
            case 42: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter4Type";                              break;
            case 43: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter4URL";                               break;

            case 44: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter5Style";                             break;
            case 45: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter5Type";                              break;
            case 46: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter5URL";                               break;

            case 47: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter6Style";                             break;
            case 48: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter6Type";                              break;
            // The three customer receipt slots have no 10-before-1 ordering. Enable flags are at
            // 81 + k. The Style/Type/URL triple for slot k starts at 82 + 3k, so slot 1 is at 85
            // and slot 3 at 91.
            case 49: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter6URL";                               break;

            case 50: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter7Style";                             break;
            case 51: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter7Type";                              break;
            case 52: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter7URL";                               break;

            case 53: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter8Style";                             break;
            case 54: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter8Type";                              break;
            case 55: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter8URL";                               break;

            case 56: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter9Style";                             break;
            case 57: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter9Type";                              break;
            // The kitchen enable flag for slot 10 is at 94, and slot k (1 to 9) is at 94 + k.
            // Example: slot 6 is at 100.
            case 58: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter9URL";                               break;

            case 59: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "callerIDLines";                                                 break;

            case 60: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "ccAutoPrintReceipt";                                            break;
            case 61: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "ccPromptForSignature";                                          break;
            case 62: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "ccPromptForTip";                                                break;
            case 63: info.type = PropertyInfo.STRING_CLASS;   info.name = "ccTerminalMacAddress";                                           break;
            case 64: info.type = PropertyInfo.STRING_CLASS;   info.name = "ccTranCloudDeviceID";                                            break;
            case 65: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "creditCardKeyedRequiresInput";                                   break;
            // The copy rule for slot 10 is at 104, and slot k (1 to 9) is at 104 + k. Example:
            // slot 9 is at 113.
            case 66: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "creditCardRequiresInput";                                        break;
            case 67: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "creditCardScreenSignature";                                      break;
            case 68: info.type = Long.class;                  info.name = "defaultEnryMenuGroupCD";                                         break;
            case 69: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeBarCode";                                              break;
            case 70: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeFingerPrintReader";                                    break;
            case 71: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeMSR";                                                  break;
            case 72: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeScale";                                                break;
            case 73: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeUSB";                                                  break;
            case 74: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "enablePrintServer";                                              break;
            case 75: info.type = PropertyInfo.STRING_CLASS;   info.name = "googleAPIKey";                                                   break;
            case 76: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "logoutMode";                                                     break;
            case 77: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "maxNumberOfMenuColumns";                                         break;
            case 78: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "minNumberOfMenuColumns";                                         break;
            case 79: info.type = PropertyInfo.STRING_CLASS;   info.name = "profileName";                                                    break;
            case 80: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "promptForLoyalty";                                               break;

            case 81: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "promptForTabSeatCount";                                          break;
            case 82: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptCustomer1Enable";                                         break;
            case 83: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptCustomer2Enable";                                         break;
            case 84: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptCustomer3Enable";                                         break;
            case 85: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter1Style";                                  break;
            case 86: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter1Type";                                   break;
            case 87: info.type = PropertyInfo.STRING_CLASS;   info.name = "receiptCustomerPrinter1URL";                                    break;
            case 88: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter2Style";                                  break;
            case 89: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter2Type";                                   break;
            case 90: info.type = PropertyInfo.STRING_CLASS;   info.name = "receiptCustomerPrinter2URL";                                    break;
            case 91: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter3Style";                                  break;
            case 92: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter3Type";                                   break;
            case 93: info.type = PropertyInfo.STRING_CLASS;   info.name = "receiptCustomerPrinter3URL";                                    break;
            case 94: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen10Enable";                                         break;
            case 95: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen1Enable";                                          break;
            case 96: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen2Enable";                                          break;
            case 97: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen3Enable";                                          break;
            case 98: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen4Enable";                                          break;
            case 99: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen5Enable";                                          break;
            case 100: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen6Enable";                                          break;
            case 101: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen7Enable";                                          break;
            case 102: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen8Enable";                                          break;
            case 103: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen9Enable";                                          break;

            case 104: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies10Rule";                                    break;
            case 105: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies1Rule";                                     break;
            case 106: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies2Rule";                                     break;
            case 107: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies3Rule";                                     break;
            case 108: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies4Rule";                                     break;
            case 109: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies5Rule";                                     break;
            case 110: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies6Rule";                                     break;
            case 111: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies7Rule";                                     break;
            case 112: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies8Rule";                                     break;
            case 113: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies9Rule";                                     break;

            // This single Long sits between the copy rules and the printer triples. Because of it,
            // the kitchen printer block starts at 115 rather than 114.
            case 114: info.type = Long.class;                 info.name = "receiptKitchenMaxItems";                                         break;
            // Kitchen printer triples follow the same Style, Type, URL pattern. Slot 10 starts at
            // 115, and slot k (1 to 9) starts at 115 + 3k. Example: slot 1 starts at 118 and slot
            // 9 at 142.
            case 115: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter10Style";                                   break;
            case 116: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter10Type";                                    break;
            case 117: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter10URL";                                     break;
            case 118: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter1Style";                                    break;
            case 119: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter1Type";                                     break;
            case 120: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter1URL";                                      break;
            case 121: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter2Style";                                    break;
            case 122: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter2Type";                                     break;
            case 123: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter2URL";                                      break;
            case 124: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter3Style";                                    break;
            case 125: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter3Type";                                     break;
            case 126: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter3URL";                                      break;
            case 127: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter4Style";                                    break;
            case 128: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter4Type";                                     break;
            case 129: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter4URL";                                      break;
            case 130: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter5Style";                                    break;
            case 131: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter5Type";                                     break;
            case 132: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter5URL";                                      break;
            case 133: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter6Style";                                    break;
            case 134: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter6Type";                                     break;
            case 135: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter6URL";                                      break;
            case 136: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter7Style";                                    break;
            case 137: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter7Type";                                     break;
            case 138: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter7URL";                                      break;
            case 139: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter8Style";                                    break;
            case 140: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter8Type";                                     break;
            case 141: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter8URL";                                      break;
            case 142: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter9Style";                                    break;
            case 143: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter9Type";                                     break;
            case 144: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter9URL";                                      break;

            case 145: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintBevOnBottom";                                        break;
            case 146: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintCombineLikeItems";                                   break;
            case 147: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintShowGratuitySuggestion";                             break;
            case 148: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintShowMenuBySeat";                                     break;
            case 149: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintShowSplitCalc";                                      break;
            // The three refresh times are sent as Long, not Integer.
            case 150: info.type = Long.class;                 info.name = "refreshDeliveryScreenTime";                                      break;
            case 151: info.type = Long.class;                 info.name = "refreshDineInScreenTime";                                        break;
            case 152: info.type = Long.class;                 info.name = "refreshRecallScreenTime";                                        break;
            case 153: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "saveCallerIDData";                                               break;
            case 154: info.type = PropertyInfo.INTEGER_CLASS; info.name = "settleMode";                                                     break;
            case 155: info.type = PropertyInfo.INTEGER_CLASS; info.name = "stationMode";                                                    break;

            // Kitchen slots 11 to 15 are not next to slots 1 to 10. They are in separate blocks
            // after stationMode, each in plain numeric order. Backup enable flags are at 156 + (k
            // - 11). Example: slot 15 is at 160.
            case 156:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen11Enable";                                 break;
            case 157:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen12Enable";                                 break;
            // From here on, entries are grouped by feature rather than by name, and each new one
            // takes the next index.
            case 158:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen13Enable";                                 break;
            case 159:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen14Enable";                                 break;
            case 160:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen15Enable";                                 break;

            // Backup printer triples for slots 11 to 15 start at 161 + 3(k - 11). Example: slot 11
            // is at 161 and slot 15 at 173.
            case 161:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter11Style";                           break;
            case 162:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter11Type";                            break;
            case 163:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter11URL";                             break;

            case 164:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter12Style";                           break;
            case 165:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter12Type";                            break;
            case 166:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter12URL";                             break;

            case 167:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter13Style";                           break;
            case 168:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter13Type";                            break;
            case 169:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter13URL";                             break;

            case 170:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter14Style";                           break;
            case 171:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter14Type";                            break;
            case 172:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter14URL";                             break;

            case 173:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter15Style";                           break;
            case 174:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter15Type";                            break;
            case 175:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter15URL";                             break;

            // Kitchen enable flags for slots 11 to 15 are at 176 + (k - 11). Example: slot 13 is
            // at 178.
            case 176:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen11Enable";                                       break;
            case 177:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen12Enable";                                       break;
            case 178:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen13Enable";                                       break;
            case 179:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen14Enable";                                       break;
            case 180:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen15Enable";                                       break;

            // Kitchen printer triples for slots 11 to 15 start at 181 + 3(k - 11). Example: slot
            // 12 is at 184 and slot 15 at 193.
            case 181:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter11Style";                                 break;
            case 182:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter11Type";                                  break;
            case 183:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter11URL";                                   break;

            case 184:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter12Style";                                 break;
            case 185:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter12Type";                                  break;
            case 186:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter12URL";                                   break;

            case 187:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter13Style";                                 break;
            case 188:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter13Type";                                  break;
            case 189:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter13URL";                                   break;

            case 190:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter14Style";                                 break;
            case 191:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter14Type";                                  break;
            case 192:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter14URL";                                   break;

            case 193:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter15Style";                                 break;
            case 194:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter15Type";                                  break;
            case 195:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter15URL";                                   break;

            // Copy rules for slots 11 to 15 are at 196 + (k - 11). Example: slot 15 is at 200.
            case 196:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies11Rule";                                   break;
            case 197:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies12Rule";                                   break;
            case 198:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies13Rule";                                   break;
            case 199:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies14Rule";                                   break;
            case 200:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies15Rule";                                   break;

            case 201:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "ccProcessorType";                                              break;
            case 202:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "printCountCreditCardForDinein";                                break;
            case 203:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "printCountCreditCardForDelivery";                              break;
            case 204:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "printCountCreditCardForTakeout";                               break;

            // Each check flag is followed directly by its frequency, sent as a Long. Keep each
            // pair adjacent, or the indices of everything after them shift.
            case 205:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "checkForOnlineOrdering";                                       break;
            case 206:   info.type = PropertyInfo.LONG_CLASS;    info.name = "checkForOnlineOrderingFreq";                                   break;
            case 207:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "checkForRemotePrint";                                          break;
            case 208:   info.type = PropertyInfo.LONG_CLASS;    info.name = "checkForRemotePrintFreq";                                      break;

            case 209:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "oloDisplay";                                                   break;

            // Both contactless flags are Booleans, with pickup placed before delivery.
            case 210:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "enableContactLessPickup";                                       break;
            case 211:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "enableContactLessDelivery";                                    break;

            case 212:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "tipsTakeoutEmp";                                               break;

            case 213:   info.type = PropertyInfo.LONG_CLASS;    info.name = "tipsDineInEmp";                                                break;
            case 214:   info.type = PropertyInfo.LONG_CLASS;    info.name = "tipsDeliveryEmp";                                              break;

            case 215:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "enableVirtualDrawer";                                          break;
            case 216:   info.type = PropertyInfo.LONG_CLASS;    info.name = "virtualDrawerLicenseIDAsLong";                                 break;
            case 217:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "isRemotePrintStation";                                         break;
            case 218:   info.type = PropertyInfo.STRING_CLASS;  info.name = "stationName";                                                   break;
            case 219:   info.type = PropertyInfo.STRING_CLASS;  info.name = "licenseID";                                                    break;
            case 220:   info.type = PropertyInfo.LONG_CLASS;    info.name = "timestampUpdated";                                             break;

            case 221:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "ccAutoBatchTime";                                              break;

            case 222:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "openDrawerOnDualScreenTip";                                    break;
            // This is the last case and the highest index. The count returned by getPropertyCount
            // is this index plus one (223 + 1 = 224).
            case 223:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "promptForSeatOnDineInMenuItems";                                    break;
            // Any index outside 0 to 223 leaves info unchanged, so the caller sees whatever name
            // and type it set before the call.
            default:
                break;

        }
    }
}
