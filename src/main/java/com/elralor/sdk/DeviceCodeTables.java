/*
 * Builds three lookup tables when the class is first initialized, and each one maps an uppercase
 * UUID-formatted key string to an array of numeric code strings. The static block fills them in a
 * fixed order. For each table it first fills a local group map with named code lists, then assigns
 * the public map, then puts keys with one of those group arrays, with an array literal of their
 * own, or (for most EU keys) with whatever DeviceGroups.putAndGet returns after it is handed the
 * group map, a group name, the EU map and a second key. The group maps are locals, so outside the
 * static block the lists can be reached only through the three public fields. Values come back as
 * Object from the raw maps and must be cast to String[] before use.
 */
package com.elralor.sdk;

import java.util.HashMap;

/**
 * Declared abstract with only static members, so it cannot be created with new. The class acts
 * purely as a holder whose state is built once by the static initializer. Reading any of the three
 * fields triggers that initializer. If any statement in it throws, the JVM reports
 * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError, so a
 * failure while building the EU table also makes the US and AP tables unreachable.
 */
public abstract class DeviceCodeTables {

    /**
     * Raw HashMap, so get returns Object and callers cast it, e.g. (String[])
     * usDeviceCodes.get(key). The final modifier fixes only which map the field refers to; entries
     * can still be added or replaced through it after initialization. HashMap does no locking of
     * its own, so concurrent writers would need their own synchronization. Reads after class
     * initialization see the fully built table because the JVM completes static initialization
     * before other threads use the class.
     */
    public static final HashMap usDeviceCodes;
    /**
     * Same raw-map contract as the US table. Keys are compared with String.equals, so a lowercase
     * form of an uppercase key stored here finds nothing and get returns null.
     */
    public static final HashMap apDeviceCodes;
    /**
     * Same raw-map contract as the other two tables. Unlike them, most of its values are the
     * return values of DeviceGroups.putAndGet rather than arrays built in this class, so their
     * runtime type depends on that helper; the entries built here directly are String[].
     */
    public static final HashMap euDeviceCodes;

    static {
        // Local group map, visible only inside the static block; it holds a single named list for
        // the US table and is read back only with get. A group name typed wrongly in a later get
        // would yield null, and that null would be stored as the value, so get on that key would
        // return null exactly as for an absent key, and only containsKey would tell them apart.
        HashMap<String, String[]> usDeviceGroups = new HashMap<>();
        // Thirty-one codes. The order is not numeric ("670" follows "67", "274" follows "108"),
        // and nothing in this class sorts the arrays, so code reading them should not assume
        // sorted order. The array is created once here and is handed out by reference to every key
        // that gets this group.
        usDeviceGroups.put("OCL_US_ALL_DEVICES_PLUS_HG", new String[] { "13", "14", "15", "16", "17", "18", "20", "22", "23", "39", "40", "44", "67", "670", "78", "79", "80", "83", "84", "85", "86", "88", "89", "90", "105", "106", "107", "108", "274", "300", "395" });
        // The blank final must be assigned before its first put. Java rejects reading a static
        // final by simple name before its assignment in the initializer, so moving the puts above
        // this line would not compile.
        usDeviceCodes = new HashMap();
        // Stores the group array itself, not a copy. The final US put receives the same object, so
        // writing an element through either key's value changes what the other key sees.
        usDeviceCodes.put("6D8B3D2A-D9F1-49C3-BED6-074763EF5371", usDeviceGroups.get("OCL_US_ALL_DEVICES_PLUS_HG"));
        // A single-element list. The next put builds a second, separate array with the same
        // content, so the two values are equal under Arrays.equals but not under == or
        // Object.equals, which compare identity for arrays.
        usDeviceCodes.put("E006A87D-F8A8-436D-9B5D-15EB45268D06", new String[] { "67" });
        usDeviceCodes.put("5A7616DF-2B80-47F0-94B1-5A528C2E3C78", new String[] { "67" });
        // Five codes, each also in the shared group list: "13", "67", "670", "86" and "108".
        usDeviceCodes.put("2A09C3AD-91AD-4867-83B5-CD821865F206", new String[] { "13", "67", "670", "86", "108" });
        // The first nine codes of the group list, in the same order, "13" through "23".
        usDeviceCodes.put("47C52318-8D07-4509-9E17-F4E4F2052193", new String[] { "13", "14", "15", "16", "17", "18", "20", "22", "23" });
        // Twenty-two codes: the nine of the previous entry plus thirteen more, ending with "300".
        // It has neither "78" nor "670".
        usDeviceCodes.put("614A3E02-42FA-40AB-A49E-649B3A239B36", new String[] { "13", "14", "15", "16", "17", "18", "20", "22", "23", "44", "79", "80", "83", "84", "85", "88", "89", "90", "105", "106", "107", "300" });
        // Identical to the previous list except for the extra "78" after "44", giving 23 codes. A
        // check for "78" therefore tells these two keys apart, and for example
        // Arrays.asList(list).contains("78") is true only here.
        usDeviceCodes.put("F28784E2-AC18-42FD-BDA4-AB0C6EAE87CF", new String[] { "13", "14", "15", "16", "17", "18", "20", "22", "23", "44", "78", "79", "80", "83", "84", "85", "88", "89", "90", "105", "106", "107", "300" });
        // Twenty-six codes. It includes "39", "40", "67" and "86" but not "670", "108", "274",
        // "300" or "395", so it is not a prefix of the group list even though it starts the same
        // way.
        usDeviceCodes.put("A47FFAF1-54D6-4AF8-85C6-FC3D2FF3CF67", new String[] { "13", "14", "15", "16", "17", "18", "20", "22", "23", "39", "40", "44", "67", "78", "79", "80", "83", "84", "85", "86", "88", "89", "90", "105", "106", "107" });
        // The second key given the shared group array. The US table ends with nine puts, all with
        // distinct keys, so usDeviceCodes.size() is 9 after initialization, and two of those nine
        // values are one and the same array object.
        usDeviceCodes.put("07234349-E8A3-44E8-869A-C730EDFCBCF9", usDeviceGroups.get("OCL_US_ALL_DEVICES_PLUS_HG"));

        // Local group map for the AP table with two named lists; both are read back once each,
        // through get, by the puts below.
        HashMap<String, String[]> apDeviceGroups = new HashMap<>();
        // Thirteen codes. The shorter AP lists further down are drawn from it: the first five ("4"
        // to "102") and the last seven ("187" to "1402") split it around "108".
        apDeviceGroups.put("OCL_AP_ALL_DEVICES_PLUS_HG", new String[] { "4", "25", "47", "68", "102", "108", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Fifteen codes: the previous group plus "83" after "68" and "274" after "187". These two
        // codes appear in no other AP group list.
        apDeviceGroups.put("OCL_AP_ALL_DEVICES_FOR_TESTING_KEY", new String[] { "4", "25", "47", "68", "83", "102", "108", "187", "274", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Assigned before the first AP put for the same definite-assignment reason as the US map.
        apDeviceCodes = new HashMap();
        // Only this AP key gets this group array, and only one other AP key gets the other group
        // array, so no AP array instance is shared between keys.
        apDeviceCodes.put("2E19D2E7-B2AE-4710-A5F6-E95AE342B9DC", apDeviceGroups.get("OCL_AP_ALL_DEVICES_FOR_TESTING_KEY"));
        // Single-code list; the following entry carries an equal but separate array, as with the
        // two single-code US entries.
        apDeviceCodes.put("F808D4B2-99F7-4D8B-B5FD-63D880837CDC", new String[] { "102" });
        apDeviceCodes.put("9DA8CCE1-4077-4BEB-9977-3722EBF49AA5", new String[] { "102" });
        // Two codes, "25" and "47", both inside the five-code list two puts below.
        apDeviceCodes.put("12DF86DD-58E6-40E3-9566-51BE95FB5D62", new String[] { "25", "47" });
        // The first five codes of the 13-code group. Together with "108" and the seven codes of
        // the entry after next, they rebuild the group: 5 + 1 + 7 = 13.
        apDeviceCodes.put("0782C828-153D-4872-BEDF-742B84BB6584", new String[] { "4", "25", "47", "68", "102" });
        // Gets the 13-code group array by reference; this is the only AP value that contains "108"
        // besides the 15-code list.
        apDeviceCodes.put("1C14EEAE-0437-467D-A244-5CAA490BDEE0", apDeviceGroups.get("OCL_AP_ALL_DEVICES_PLUS_HG"));
        // The last seven codes of the 13-code group, "187" through "1402", with no overlap with
        // the five-code list above.
        apDeviceCodes.put("6EF31686-590A-4F20-8DDE-EF7FD6D41BF1", new String[] { "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Twelve codes: the 13-code group without "108". Most AP entries from here down repeat
        // this same twelve-code list, each as a new array literal, so they are equal in content
        // but separate objects.
        apDeviceCodes.put("7063A5A0-90DF-4E4E-BAAB-65A4C4B4E9FF", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Fourteen codes: the 15-code group without "108". It is the only one of the literal AP
        // lists that holds "83" and "274".
        apDeviceCodes.put("086B193C-B372-4214-84A6-27840FC73FD6", new String[] { "4", "25", "47", "68", "83", "102", "187", "274", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("099933BD-9568-45CF-B503-DFF89F432D45", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D3718427-A248-4281-B941-8AE3E78DC61F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("66386FAF-7439-4C58-937A-BEE8CAFEAA94", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B4844E59-57BA-40E5-B304-F9E11A0C8D79", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D071A4A7-8DD0-4BE5-948B-54929EBCB0EE", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("7030FC7F-BDB3-431B-9996-8DA9ED2BAA8F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("EC46CBEA-7166-45A0-A4E1-A26F9404EFB4", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("933EA6BE-9DB5-4035-972A-6445FC69D749", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D8907BD2-C6F1-42ED-936B-CF81F0ABED2F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5E74B952-F6D7-4202-9383-F9DA9BF8F85E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("691BC62C-8005-49B5-AC7B-8DEE044FF91F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Keys are looked up by exact string match. A key with extra spaces or in lowercase
        // misses, and get returns null instead of a list.
        apDeviceCodes.put("5FFDE703-F5C9-46C5-B6A0-01FD49F46572", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D8491AEE-2F47-4120-8314-B7A5C63F6940", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A92E2B6C-91A7-4CE0-872A-E8C64037A438", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("CE261E31-AAA8-42FF-A37B-7341392540DB", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("ED01C5EA-78BC-4587-993A-0871F7066AC3", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("DE2F84F6-E6E6-43A1-8DBA-1BDAB33E9FB3", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("EB8ED467-0104-4628-AA41-CD4CCBF7A514", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("561ED4AA-F099-4B83-AE54-7B21B1F6917B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8F3E9796-D9CD-4873-AE48-1DE2E26EE9A7", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("E1BF0F8F-EC1B-41B8-A2E6-416954AE71B9", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C952BA12-1444-4161-8F2A-67079249952A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("734F96E5-C711-4529-8BF3-2D2CCC084D9E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A8F6E3F5-97D3-41BC-BF33-5D6295CE949B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("4A49003E-BCDD-4622-9273-2E2D06D80B67", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5DF12A20-075D-4062-96A4-60B9D94EDF07", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("9FB37351-C940-4900-9EA8-0F1CAD1FDE44", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("169A1742-384A-4548-BD0E-331CA69582E5", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F7467B06-F892-4155-BFFA-61AA5C8FFE7B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("E52580E0-C2C4-4EB8-8588-B6E924A9E805", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("924C2A06-BF36-4179-B25D-65533AD88F2F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // A missing key yields null from get; casting null to String[] succeeds silently, and the
        // failure shows up only later as a NullPointerException when length or an element is read.
        apDeviceCodes.put("D9499FEB-C778-4327-BE7B-BD9BCB0E8561", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("84BD6ACF-FD80-464F-ADB1-F43EF6D0FCA8", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B6477F7C-692D-4809-AD4A-0C09B1C8F332", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8B860452-B562-4049-9213-F7057695D144", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8BFF3FBF-DA51-4051-A046-F617F0E26B61", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C85C5B35-4740-4FB0-BA50-5C3B8400CBEF", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D9F5D15B-9DED-48EB-9408-47CEBC34D83C", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C8C77BA2-54CC-42B9-B390-A29EDC1C012D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("570B564C-F8B8-4946-9AFE-30B1D296C04A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("6D5BBEFA-ED20-4F40-860C-54F614E0131E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C6D61455-E98D-41FA-AB32-280631269147", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("72751A74-60B5-47A2-93FD-FFE444FE5EE6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F6213D3F-B1A3-466A-8283-3A884FCE3418", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5EC2E996-56CD-4E06-AE91-1E6FCFAB7496", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("7E0C57BA-AB0D-456E-9B39-41C90015E0AE", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("51603C32-A9EF-43C7-A37C-8C47E1320BA1", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("CCA360AD-00BA-4072-80D3-322A9368AAE3", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("03DE919D-94FA-4D61-BD2F-0132083131BF", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B73C1557-6AAD-442C-B8D1-EBF51663B29A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B9A67942-090F-4B81-8C53-435CA8F67955", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // In the twelve-code list the codes sit at fixed positions: "4" at index 0, "102" at index
        // 4, "187" at index 5 and "1030" at index 6, so a linear scan for "1030" stops after seven
        // comparisons.
        apDeviceCodes.put("5C7AD4F4-2E1D-464C-8994-0D45FA069002", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("327BECB8-49E3-4ECD-A4E6-0F98BB57A072", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("60D99F34-D599-47A2-B97C-D2D5668A9DD9", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("BDF2CC8B-60E8-4C4A-BE02-6136734D5602", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("732FEB93-F712-4856-BB88-C72399B4B3C6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("61AF4850-6BEF-4DEB-97CE-AF5C491D1E23", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B9346754-C5CE-4EBE-9639-00500A075FC6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2825AB13-5851-4BED-BF23-2DCAC95D67A6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FEC77E21-2E54-42CC-BD75-CDC2F98F2860", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("ED440780-AF00-459A-A209-782241BCE667", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FF894A68-1439-43EE-A648-09235CAD20F0", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8DD8FEEA-D443-4C22-8DBF-E4CC3C247ECD", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("32B07D88-ECA7-4FDB-8EE7-95512D637BB7", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C3B7A013-1251-4A24-9C73-F40A72F4A605", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A7281DEE-6E10-4F12-81C6-6EFE186EAC4F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("15760AA8-C3E9-4CF8-BC55-112801AD4C65", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("355CA41E-9762-43FC-934A-F02305556D20", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B54A48F9-EC79-4ED8-8AFB-9E3CDFDD8FD4", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5C885ABF-B862-4C31-B0E1-8E9BBB513F95", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B3EB447F-DAAB-47A5-B8DC-3DFDC5B694BB", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Codes are strings, not numbers, so equality is textual: "083" or " 83" would not match
        // "83", and "1030" is not equal to the integer 1030 boxed as an Integer.
        apDeviceCodes.put("11AD670E-53F9-4E0E-BE60-CDCE4C681AFC", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F57F9944-6413-4A16-8463-462E27A1EC80", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D895E3D6-B0D1-4AC9-8476-E6529F5F6E4C", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("43DABBA7-B00B-4488-9F13-439D9AB35F0A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("4DFBCDF2-4530-4EE3-96B0-114669D873C7", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A64D9E81-5684-4C72-A26F-2521A9D8671B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("4A4DCB97-92A8-4ADF-B94F-43779624030A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("452E84C5-0F3B-42BF-AA2F-16648FD1DFD2", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("4DB325CA-5C38-4BFC-BF57-B707FFDEB1BC", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("21B525B6-DFB6-40D4-AA18-DC49F0539D95", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2C80F234-5022-40F8-9944-B28CF9AB6757", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("BF46BC4A-A88F-421D-AABE-8999DFC2C28C", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("AFE3E282-6DFE-4E01-AF21-62EB860F495A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A98736ED-4E7D-4EB2-BCD8-748275B2BF7F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("26022EBD-D157-4AAE-9351-4F4D677D99DF", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FD29CFAD-8B16-475E-87CD-BC359A30D8EE", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C6C2AAD3-F013-4ECE-A0D3-899FFBC15220", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5191D300-D95A-4ACF-A1DD-2CF4FB76F767", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F4B35014-4E74-47C1-BB1D-DF1C528A39D2", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A2A469DD-758A-4D69-95E2-BDD5743785BF", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Because the twelve-code lists drop "108", a check such as Arrays.asList((String[])
        // apDeviceCodes.get(key)).contains("108") is false for these keys and true only for the
        // two group-based AP entries.
        apDeviceCodes.put("B4874657-C42D-46E9-B8C0-7BE239971F39", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("38CD3BE5-AA7E-47EF-ABBF-D0C40CCFA330", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("444276B1-2BB1-4527-A992-81F54C0E13C5", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("168AF392-BE77-4D68-89B2-C6557D36E5D6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("3F7A502A-810C-452E-A061-2D160895D5B8", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("13114BA1-F991-455D-A51E-BBB8523DF5E7", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("84BFB71A-8C0D-4A99-8DB1-6EB8E1524AAE", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("775745CE-5890-470F-9634-A2540BE7BB8C", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F7FF2CDE-1B97-4315-A9D6-4BE0CA1BA5DF", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("156B8AB4-9248-4AC7-B90E-2DCC14F1F134", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D40F31B9-5D41-456F-98D4-103ED3C556E8", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("9D00CD64-6BC6-4D7A-9373-862AAB583431", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B998DFBE-3B53-4596-B7A4-28553351E010", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C95B1E00-1635-4F2F-B5D2-B2FDB8066369", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F2D7B036-2642-4B13-AD81-711CE624C023", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2858FC2C-98DF-4F8F-8B51-6444DC41D131", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("BF901C02-4742-4F44-B0CA-566F37E72EE0", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("BB389581-CF7E-41CD-9320-2B147616F098", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("1EBD7DA9-0D4B-4566-AE5C-C6FB11F14144", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D3A163F2-8232-4C00-9272-9CD7FCB0BEE9", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // With the default HashMap capacity of 16 and load factor 0.75, the table resizes as puts
        // pass 12, 24, 48, 96 and 192 entries. If all 227 AP keys are distinct, the final table
        // has 512 buckets.
        apDeviceCodes.put("583D3F3B-B016-485D-A487-614C5EFDFA46", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5CCAFFE2-97F0-4866-B2DC-6E47A013792D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("6230FC29-1F1A-481C-9BE2-6C46AAD82E1A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("EAA9BD3B-B949-48D5-B346-857E78A06981", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2CEAD89E-1F37-4D9A-8CDF-C30AF9059217", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D5B504A0-D63D-4D8F-8958-1D65EA01059E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("1561F7A0-2EB7-4F00-B32F-080AA6997EF5", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("3EA49165-3B5C-4950-B8FA-11E2FF0F97AE", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("0B175E4C-4665-4594-9AA2-9F0F48BA3033", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("34AF5EF0-087F-4411-9622-AFA77BF02746", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("DB609854-72B4-4EB1-BAEB-7466A95EE04B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("360C121C-0E53-437D-A38C-C0EE054718DA", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("4F7EAF21-B8D1-4305-812E-22D2AF88F4AE", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8ACE95FC-D532-4004-A88E-873921B18539", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C4981517-E124-4159-A412-362C45381750", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("7C431FD1-7282-41D9-A062-100E16E5FD28", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("16DDCD01-67DF-4D74-9993-9574F454ED2F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("21762444-01E0-4708-95B9-8A369900212E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A68C0CB6-A612-4CA4-9143-6136F4AC0751", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("E42CD320-55DA-44CB-BEA8-1268E8D356D6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // HashMap iteration order follows hash buckets, not insertion order, so keySet() or
        // entrySet() will not list the keys in the order these puts appear.
        apDeviceCodes.put("20766408-7D97-46C3-A253-06B98592FAFB", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("38A51886-E741-4F77-8CA0-084B68B0EE84", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("AD3055D6-77EC-4F03-B3E8-658F5E45E77D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("B7231051-501E-4CD6-8589-5394985B9E41", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F672ABCA-2703-4F67-B955-3702EC51EB28", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("44AD56B7-7235-44E2-9EAD-678A9C472B9D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("091F69CB-3A79-41E5-A712-753546639147", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("865422E7-4097-4CEC-A781-8440A9127CF1", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("DB8E47D8-F3AC-4924-ABC9-6DA3C65ECDE7", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("0CC69A6C-7AA0-45D0-B20A-319F8B89C4E2", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("876F9080-57FC-4BBE-BB79-5BC635A90D69", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("E1711892-A24D-44FD-9261-F36798234424", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("03DA7E21-E525-467F-ABD3-0C5E8E4DFCE6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("F016B489-7499-40CF-AB68-732689535300", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("39DE5803-E2A5-4A4D-A1ED-742548994C61", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("76B20EE3-00E1-440D-A24F-794A58369A8A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("0A2032ED-A27F-4178-8AD5-FF5D0F33E50C", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("AFCF44A7-6CAE-4937-9D6F-938B1FD84D21", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("69699A70-B645-4E3D-B35C-BFDDE6FF4753", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C05264B8-9F4E-4B7A-9A56-3A9B09838BCD", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Each of these literals allocates a fresh String[12], but identical string literals are
        // interned by the language, so the element strings themselves are shared objects across
        // all these arrays.
        apDeviceCodes.put("2706D34C-EA0C-4731-90E8-E05D9D70A90E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("9C25E2FD-E9C5-49BF-9B0C-3E71CF45CF48", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("405C19B4-1381-461D-B828-ABF9B3C1DE3F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("9CDE70E7-86B5-462A-B812-DB07DBC26479", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("16736F0C-A493-4E19-9BB0-618E48835937", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("6D49CBDA-6FE6-4203-B548-7D4AAF3A3A20", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("CACE15A2-2DEF-4BF8-AF3A-951A186034B3", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("60224AFC-4630-4BF5-A8A8-F35132D99B94", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2A2EE63F-7CB7-43B3-908C-54AD620A78A3", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D705798E-219B-4949-A779-0C0CA32878A2", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("4D6BAA3B-B556-4455-B86F-EC5B7458C959", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FB0EBA0D-3282-4726-8636-6E6549BE9133", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("38EC6D39-20DD-4160-A0E5-609FC76B8383", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C3C665BE-CC55-4464-A0E1-EDEBDEA8D8BC", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D99CE2A2-DF4A-41D3-B0E8-6C92302654C6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("9ABB4DA3-6687-49FD-9DAF-6CE6931CCCB0", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("30530CE5-AF99-484E-A4AD-B5CE05BC531D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("42EFDC78-B8F9-4557-9434-2F644AEA8BC3", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("3EABC5D8-24DE-488B-A7D1-085266E74A15", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8F511927-69EA-4A83-B4C6-261846419F89", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Putting a key that is already present replaces its earlier value without any error, so
        // if a later line repeated a key, the later value would win for that key and the table
        // would have one entry fewer than there are puts.
        apDeviceCodes.put("5AC24E46-63FF-4B43-A0A3-A30E928C24F5", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("E84157A0-EC54-446E-9113-0D336570BB49", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C7C79EF9-F238-45E4-810B-9F152EB4B193", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2CD71DEF-AB7E-4572-BB88-597C25AD6752", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("9441468E-AF8B-414C-98BE-1D4D1B31F250", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5A7DEEB9-88DA-435D-A70C-EC624DFF383A", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("AB659AC1-F511-4B9C-94E4-247747010254", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("460B4323-7B77-42EA-AEF4-1004354C4E1E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("873FFC2C-F151-4C0B-8D0B-26278F3E1A6D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("61FEBA24-01F9-4C3B-A77F-A402F6A9479E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("CF918947-D463-4AC1-8A28-A00EE75FEA2B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("6570D688-5D34-46F9-AB46-611DAFCE9FD6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D368F3FE-0D87-409D-950C-E970E5AFA92F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("CD038875-207A-40FB-8B85-079BD0BE5D1C", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("0177934F-9E33-4F66-82D4-2C44D7A74B9E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("16CBF65C-6BAB-435F-9399-86EA5C97E67E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("7F4B0750-E7BE-419C-A232-07A7F62404F8", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A2701B6F-1114-4172-9A5F-7F2F4276F3BC", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("A7F7FAB7-1D78-4DB1-AA40-CA58448900C6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5C270526-7A38-41AE-8321-D5E5581E0813", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Every one of these values is independent, so replacing an element in one key's array
        // affects that key only, unlike the two US keys that share one array.
        apDeviceCodes.put("6323C851-9C7A-4B24-B08F-25CE9E539A2F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("8F30859F-774C-4F3D-B1F5-1A6FE208669D", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("552D179F-CE0C-4993-BE2E-4B183516858F", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("EE942266-192D-40F5-BB47-30AD5C9B7E91", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("618BAB74-494B-4BE9-ABB0-7D71FF6D1100", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("204DD7B4-B696-4BF6-94A9-A4B1B1FC82AA", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("6A2AFA16-E1F5-4174-8588-0BDA26CBE135", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("23B8E706-6D0C-4CD9-9517-CF3DAE2C200B", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D27613FB-A61C-4C7E-BABB-017C1D5A5E67", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("C064B31C-5AF5-4334-A38A-D7C1C7EBB7ED", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("DDEB1937-C7C4-483A-B35E-F7EB044AAF53", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("DBF86E33-A875-4BA4-A878-2B88688A8ED4", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("017FEF20-D94E-4F6A-BF60-09D238610CB0", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FA88DE02-DCC9-42F1-B79A-97D9A385E0C8", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("DF1D261C-C87E-404B-A0FD-C3B8B3F52FB7", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("3BF14D9D-BA20-4DED-B6FD-8EA5CBB45317", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("15EA9A15-EF4C-406C-B788-765B04C010EA", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("440F7667-CA20-4B7C-B74E-3E8F6680FEE8", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("52B1BC0B-7B06-4D8A-A344-53AAFA0C1CC6", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("D1669CE1-10D3-44B6-80C5-6DAB1FE35D77", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("5474D590-5CB3-46DE-9BAF-89FC7E032556", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("2B77B9F2-CBF7-4291-B75F-9D5BA90A851E", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FB699C88-0FA7-4A41-9C25-E25DDF356F50", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("FC29B744-D24E-4505-8274-EEE648CE4A06", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("762C977B-9081-4B3B-9593-040D123E8000", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        apDeviceCodes.put("6F6B5463-5F2B-4DA8-8915-E5BB6B2CDF23", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });
        // Last AP put. The AP block runs from the testing-group entry to here, 227 puts in total,
        // so the AP table holds at most 227 entries.
        apDeviceCodes.put("43416A16-A418-49AD-B91E-48F7B9FCBF38", new String[] { "4", "25", "47", "68", "102", "187", "1030", "1036", "1042", "1151", "1152", "1402" });

        // Typed group map for the EU table. Unlike the other two it is also passed to
        // DeviceGroups.putAndGet, so it must be filled before the first call that names one of its
        // groups.
        HashMap<String, String[]> euDeviceGroups = new HashMap<>();
        // Twenty-seven codes, the base list the other three EU groups extend.
        euDeviceGroups.put("OCL_EU_ALL_DEVICES", new String[] { "2", "7", "10", "11", "12", "41", "46", "48", "69", "96", "97", "98", "99", "100", "101", "112", "178", "187", "280", "530", "531", "647", "648", "649", "18000", "18100", "19300" });
        // The 27-code base plus "108", placed after "101", giving 28 codes.
        euDeviceGroups.put("OCL_EU_ALL_DEVICES_PLUS_HG", new String[] { "2", "7", "10", "11", "12", "41", "46", "48", "69", "96", "97", "98", "99", "100", "101", "108", "112", "178", "187", "280", "530", "531", "647", "648", "649", "18000", "18100", "19300" });
        // The 27-code base plus "83", placed after "69", giving 28 codes. It and the previous
        // group differ from the base by one code each, and from each other by two.
        euDeviceGroups.put("OCL_EU_ALL_DEVICES_PLUS_BP7250", new String[] { "2", "7", "10", "11", "12", "41", "46", "48", "69", "83", "96", "97", "98", "99", "100", "101", "112", "178", "187", "280", "530", "531", "647", "648", "649", "18000", "18100", "19300" });
        // Thirty-three codes: the base plus "67", "670", "83", "108", "21100" and "21200". It is
        // the only EU group with the last two codes and with "67"/"670".
        euDeviceGroups.put("OCL_EU_ALL_DEVICES_FOR_TESTING_KEY", new String[] { "2", "7", "10", "11", "12", "41", "46", "48", "67", "670", "69", "83", "96", "97", "98", "99", "100", "101", "108", "112", "178", "187", "280", "530", "531", "647", "648", "649", "18000", "18100", "19300", "21100", "21200" });
        // Must be assigned before the helper calls below, which pass euDeviceCodes as an argument;
        // reading the blank final earlier would not compile.
        euDeviceCodes = new HashMap();
        // The only EU key stored directly with a group array fetched by get; the remaining
        // group-based EU entries go through the helper instead.
        euDeviceCodes.put("663DAF9A-8023-44B9-9C88-B38AF79DD848", euDeviceGroups.get("OCL_EU_ALL_DEVICES_FOR_TESTING_KEY"));
        // Single-code list holding "280", which is also in every EU group.
        euDeviceCodes.put("C1426860-D890-4519-8628-2F9E4C39BC7A", new String[] { "280" });
        // Ten codes: "41", "96" to "101" and the three five-digit codes, all within the 27-code
        // base. The next put stores an equal but separate array.
        euDeviceCodes.put("011DE8C9-98BA-43B9-9CBB-B4A91B895501", new String[] { "41", "96", "97", "98", "99", "100", "101", "18000", "18100", "19300" });
        euDeviceCodes.put("A71BCE3A-7563-4409-8D9D-8F2430E7777D", new String[] { "41", "96", "97", "98", "99", "100", "101", "18000", "18100", "19300" });
        // Single-code list holding "187". The 29- and 23-code literals below both leave "187" out.
        euDeviceCodes.put("55D34851-80EF-47AA-BE89-75B998169C3A", new String[] { "187" });
        // Twenty-nine codes: the 33-code testing group without "83", "187", "21100" and "21200".
        euDeviceCodes.put("CBF5D3FF-D665-4611-9003-3C968865A12C", new String[] { "2", "7", "10", "11", "12", "41", "46", "48", "67", "670", "69", "96", "97", "98", "99", "100", "101", "108", "112", "178", "280", "530", "531", "647", "648", "649", "18000", "18100", "19300" });
        // Twenty-three codes: the previous list without "2", "530", "531", "647", "648" and "649".
        euDeviceCodes.put("254CC25E-D7AF-4697-8F1A-5A365ECAFC39", new String[] { "7", "10", "11", "12", "41", "46", "48", "67", "670", "69", "96", "97", "98", "99", "100", "101", "108", "112", "178", "280", "18000", "18100", "19300" });
        // Each helper call below also receives euDeviceCodes and a second device code for the same group
        euDeviceCodes.put("3DE7926A-179F-47FC-A4AA-F74F14A1EA88", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "1EAF7B39-D5D9-499C-9703-8E53AC6C2F6D", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("45FA26B9-0BD1-4612-A9D5-CA54DFAF534B", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "C0F79625-9BC4-45FF-B259-353823DD4098", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("5F36DC8E-15C9-4B9C-93CC-526C06487B0F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "838BAE83-B8EB-4C32-8622-36A0363C46F7", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("174A2C6B-CCE0-49CB-9273-4BA9C709B735", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "EE75AC85-9908-4393-8ECF-649D5F65C918", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("DA6247E0-8AED-45F1-B6CE-1DBFE61FA65F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "1600BAE4-75B0-40E0-B6B1-95549FE0F912", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("BAB6562B-3474-4C38-9124-CD9AC20CB074", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "717912EC-D825-49F1-AE9B-EFA8005CB2F2", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("FF98B434-FD65-4CE6-A144-32497F318C42", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "CC557D2F-CD9C-4D84-8FC4-67987C0DD29C", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("D247FA25-8894-4470-914C-781F13B7E20F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "992D52B2-0D6F-4C24-9ABB-35E177609A54", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        // The group name is passed twice, as the second and fifth arguments. These calls pass the
        // group map, not an array, so which list ends up stored depends on the helper's handling
        // of that name.
        euDeviceCodes.put("0C427465-7495-4911-ACEB-D7E96A7FF45C", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "8662AC9B-CF99-4EFD-8118-297E27F4970F", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("08D41427-3CA0-4B5D-96FE-356241458EEE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "37E83A39-A095-44D2-A952-F7D07612DBF1", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("C3FFDD80-4DDB-48E7-B70A-B91CAAEB3D23", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "3CE5428A-E272-4403-A2CC-6A6E51971927", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("9930039A-820E-4C7E-AE65-6E2AFABAFA66", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "E8A427AF-913E-43D1-8985-816351FDE195", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("786555E8-7735-4791-A7A5-D7399A699FBC", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "530FE86E-943A-49D1-B1E6-C537B8BB1297", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("597E4F21-7D9A-42B9-A23F-AF02C2060169", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "91F1A608-73FE-40FA-B4FD-34621F268EC8", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("A90015FE-C9F3-49E0-A207-BAB89ED92CF6", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "0E0A335B-7F30-4703-9522-D20AF721CEEB", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("CB49C0D3-C3A8-490E-993F-B2467B055730", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "138546B8-A63A-4319-8AEA-56D2CE9CCD0D", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("4D4AB89F-43D0-4251-90E9-AB45622765D4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "7995E2D3-4B7F-48F1-882B-D2F088C39752", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("2C7F87D9-95FC-49F1-B047-77035A68C7D2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "1C6F0AF1-7FDA-4E44-A5E8-DBE9590543FA", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("E46A3CE1-F659-46A5-A1CB-537CCA17B09A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "030AD7AF-AB54-48ED-A2CE-BB0EB4476088", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("C964B071-CB96-4325-ADA7-D5547189ADD2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "3FADF4B6-AFF3-4266-B4D7-370EF7AEDC37", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("A5B21064-5EDE-421F-9AB9-C1B54E46842C", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "4FF921E3-9516-4653-A09C-8D93EC7BBAD4", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("EA082E30-2438-4667-9D2E-B4CF42F08BA8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "5A339FCC-CD2E-451F-9BD4-751BBB9D11E6", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("0ADE31FC-A7BA-44DB-8A7D-A1C2B3A4EEEB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "6F8BD7E6-EB34-4E3B-AF98-B32D41293606", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("E1D0E4F3-9563-4586-A817-C7B645B614E0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "F5B126EC-1FB3-45CE-88CC-A4CF12FE0F58", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("D8A3ABB3-507F-46EE-9128-4E5D9F422FF5", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "1BC84983-8E66-4A77-B8AB-96E3C345D9BB", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("9BD0D0F7-8161-4A5A-B03B-B187DEE9E808", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "DA8D750B-58D9-4C6E-9431-6FC5AA27B02D", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("76CD271C-8455-4387-9989-23BCD9352D55", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "5D5A2031-60D9-47E5-87FA-497F5946DDE9", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("219B5146-93CB-4E7E-AA1D-B59A533EEF22", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "0362648E-1EB1-4742-827A-53969714C3BB", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        // If putAndGet throws, the exception escapes the static initializer and class
        // initialization fails, so none of the three tables becomes available, even though the US
        // and AP tables were already complete at that point.
        euDeviceCodes.put("7A9D235A-908A-42B9-B062-B2A4FCF96538", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "9A1AA6A1-4CFB-4AFD-B599-26DE70CE9289", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("E4140C92-7CBC-4C36-ABD0-39EDEC0327D8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "0975B853-CB77-4289-AF06-5A9B0CE7BC48", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("07482A67-E0EE-4815-ABE8-A33D8637AC2D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "F9599012-1105-4EBA-AC38-1123A5098FEE", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("35EA2B25-B3B0-4213-B1F1-8B5A4DC7CA5B", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "928EF113-0128-4297-94EE-5D550489F314", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("49249A1D-8518-42C2-811E-35767BE1B037", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "3CF81185-3B23-47A2-BC65-8B061ADB72EE", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("DAF93813-F0D1-4976-B47A-7DB865E336AE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "C4AE3194-DE0C-46E8-876B-89599C2A8CEE", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("CA5C7D57-2C21-4187-A9A1-FF092A3835C3", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "5C7A543D-DC71-476B-BD6C-9142031DD088", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("76924311-3254-4069-845A-F6D56C848733", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "8E879E53-E839-486E-B3CE-796A5F0F8BBE", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("7E3B47FB-F305-4DB3-B83F-4172CA667C81", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "C4E05CB3-4B19-4550-9DB7-7F75A23907FA", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("6ADD584E-9E89-4F04-AE0A-1163E93DAFF1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "7DD3F252-17A4-45CA-89E0-0805608C3AE7", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("6699AB0C-34E5-4C84-9A98-B93F35D1EB50", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "FF312DBF-9F1A-44D4-AD4B-2E455C738B6F", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("36E477E6-EBBE-4C1C-9FBB-65C5EBE1590F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "FD50B04F-4FE0-490B-A41A-F74E359E75DC", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("E91CB1A3-4F83-4449-B9D2-01021BF20645", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "C6E0DC92-01E3-4AB2-8275-108E4B9F6849", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("CE3C3A25-2B55-4284-AAA1-560B798CD6A6", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "9639AD63-43D0-4472-AB2D-022B32300919", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("AF1D552B-2956-4322-8A98-23F472358962", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "72ADC121-93FB-480E-BF67-1E0A44A04BEF", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("2B73D464-BCA7-49C6-BA45-3F3EE602B69E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "B6298B61-E56B-4D54-A337-89980BA4FD7E", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("AA927334-504B-4310-92B2-FB61783D0127", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "D257E0BC-77B3-41B8-9CD2-D5C5F4B85FC8", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("CA7F3FFF-553B-4190-A188-6B658EE4A485", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "EA74F95B-3ADF-450E-9DF1-C2F7C4338B38", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("B494D126-F6BB-4377-93F4-559B10473CBB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "51199416-03DC-4AF7-9EE6-BADA6DB95840", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("2FE44BAB-01DA-4431-B28F-09CFD5E7DED1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "FB80A4D5-A9DD-4FC6-B916-A06282542FBF", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("3FFB9103-4BB3-47A3-AC53-60F835EF2566", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "9ED14654-00B8-472E-8525-12BC2E244CEC", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("8638E52E-2293-4915-BAC3-CC33160C5A8D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "EF8E107C-D190-444B-9B64-0F388B62A259", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("B8382743-7C3E-4769-8CC1-CDFD32D108D1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "59DBC749-1578-4D60-92A4-89294CEB436B", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("1C9ACCEE-D6FB-4BD6-A02A-06C7F2BBFA8A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "D25E1991-9978-47CF-9F34-D4CE0C43BCD9", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("618E0150-A28B-4D62-B81C-2A1B9E485E76", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "5668CBFD-FF36-4657-8599-F2C33B5364A6", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        euDeviceCodes.put("FFD5409A-36FA-4029-BACE-85A237A1705C", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "C1F53456-C79E-47D3-AE82-BE53BE3C1AF0", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        // Last of 55 consecutive calls that name the 28-code group with "108". Each call names two
        // keys, so this run mentions 110 keys.
        euDeviceCodes.put("CC1CDAF0-A87B-4343-B550-05BFD188E3E6", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_HG", euDeviceCodes, "6160B0E2-D785-45DF-99A9-8F6F4AED7C58", "OCL_EU_ALL_DEVICES_PLUS_HG"));
        // From here the group named is the 27-code base list, which differs from the group of the
        // previous run only by lacking "108".
        euDeviceCodes.put("3120C2BA-9ACC-4A2F-B0C5-6A8854E0DED3", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CA78DD94-0A98-46B4-BAFC-C3918469591C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("51E64E1B-47BC-48B8-A413-CB8968306CC0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2FBAC95B-0BBF-49AD-B976-48DDA2C24213", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("694C8478-77F0-49E0-A04B-E2E10F1704A4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C4883E2A-249C-4D97-A48A-DD9BD902AA0C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D85DC299-91A1-47E9-8D5B-CBB24F5671C2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "91BB82E1-26C5-44B7-A3E9-F696E72DBCB6", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("55602D93-B1FB-4D8C-A3EC-1C34812A1024", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "204B8BF8-565B-4FFC-8587-040C0BEB9640", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("61F892D2-E4B4-4AFC-AE9D-A7FEDBCEDDE0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E9E79029-0B9E-44E0-9690-0C7F428934FC", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("46CEB1B9-9190-4D60-9E51-2DFFA983056F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F6FFF60C-63BB-4C61-8B1D-807ED98C83C7", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4B481056-E25A-41B9-943C-84AF06D62AB2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F2365F9B-45F8-458E-AB68-FC4A46C9C182", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("01DFD05E-347B-450E-9171-6F995A950C13", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BDFFCA1A-9049-41BC-8613-908810FEC9B0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("85529C0A-1E53-4C9A-B2F5-67ED416C80BD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5CA79577-0278-41ED-AF6A-DC50EEF44F81", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B5EC10AB-DF13-4168-96FE-C35E55859036", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "1DEA8D7B-B9CE-4C26-8C85-FE8CF7433254", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("17513B19-41B4-4A8D-80B6-81147FD371B3", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "93CA8A53-6A6B-4E9A-B0A1-AC6F2AFB5C3F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("16FDB44B-06C1-411B-BDF4-AB2650436C38", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "94C66D8E-00E1-4B6D-8C48-25FAE001DB02", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("1073FDA0-9A5C-418F-AAED-8F188CFADAFF", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "FCA05FC6-0BFC-42CB-94AC-793B998FDA28", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("420D447A-B332-4202-BB54-03CFC2D7D3B5", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "951F0718-B704-4297-9C34-61CC2089F27B", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("16754893-135E-44ED-A23B-45BAD6E0551E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "EAAD07D8-EF31-4A85-9D04-7380C1C6CD87", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("21FF9FFE-E1B7-4481-86E6-EDF92CF4D590", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "DF39A1A9-A361-450F-AEE3-4DBC4FE8F5D4", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D5BC2BE2-0FF1-4249-9814-F9782CFE02FA", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CE8759BF-F7EF-4131-A850-032CCD29BEBD", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("1A7EFEB5-EAD8-45AE-A051-A753DFAD2DF9", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "DE87DCD4-63FE-4A92-9165-7148128952FB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("737E7ABC-0702-4596-A895-C9DC1426A11A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D114EF98-A75B-4AEA-83E2-6E53A1DECBC8", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("EE25AB2B-2C35-4854-BF76-14E5E5D61E5E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CEF9189F-1472-4D4B-9F61-F2CC1B5B11AE", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("91D602E4-C183-40B0-BEF5-DC13ACA22489", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F3A745D9-757D-422E-B936-8DC66630F518", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D6835B53-1DCA-4BC6-AD57-8BEF39E53497", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "06E553F1-0FB0-4187-AEE1-14E988F30397", "OCL_EU_ALL_DEVICES"));
        // Each statement here adds to the static initializer's bytecode. A JVM method, the static
        // initializer included, is capped at 64 KB of bytecode, so a long enough list of such
        // statements fails to compile with a "code too large" error.
        euDeviceCodes.put("11F9E9AC-6EF0-404F-92E0-6551AAE343A1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8D03709F-499B-4938-92FE-4785411DCB24", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A255469B-07B9-4D2F-85BB-A93F52A7D306", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E6CEF703-B48A-4A9D-9BB9-57F1EAB3D30B", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("42BD9A53-02F6-4274-83D6-56C2FBF6623A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C7E87651-4FE7-4998-A60E-4ED7AC26863F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A3FEB2FE-8B58-443B-A33C-F993F20C1584", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B16A25B0-D718-40B2-83B9-A468E1F62574", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("9571AB07-8754-4DAE-AA9D-FE3AD6D95166", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "410BD4A7-60C6-4F5C-BE84-894C9F48C283", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("CDF6CFA9-93AE-4D29-A84B-CD985EB23975", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5A872747-557B-4BA0-8897-E520F3A3CE58", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("C012957B-D27E-4BA7-9080-C829DCF75512", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2AE3490E-E81E-40D1-A5C5-C21ACB1D8F5E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A055ACB2-2C4B-445B-A47C-C0EB77B5E7CC", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "900D85EB-E4F8-43A4-A7C5-C73AA4569AEB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8B66AD6A-5B7A-498E-9086-961AEB2B81F7", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "43CA281C-8E65-443E-A16B-2D637AD45656", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("2A92F323-9F7E-472B-AD89-13B700CD64E0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "AE188411-0466-4BFD-B42D-E530898D8B34", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("AC4D9774-4BEC-4D1B-ABA0-24944C278437", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8D0B0DB3-5F5C-44C8-BEC7-EEFB06FA4D37", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("C776E3E6-1736-4D1D-993F-D7F335F5B5E4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "FCCB4C55-7D85-4048-9453-C491E9B774F3", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("08FFF923-D2EA-43F8-8D6A-9AB881F8FB3C", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "0A2EBAA8-FE41-44CF-A00A-1B77094E9F6C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("5926E5FA-8FF9-4E99-8651-7C5A947D6219", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F44A861D-BF31-4DDE-BCD2-BABF8476057C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F2A9BAB8-9463-4D20-AF27-AA44D43EC063", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C25790A9-8AB0-4C95-9903-9E333E5F6EC7", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("BDD49F6C-BDD6-4051-8AB5-70F6393AA229", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8D3DE695-D5D7-4717-9695-461EA7A8035E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("3F5D3122-0277-47D6-8A06-7BD5912F4080", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E6A3B121-0553-4B15-A877-B163EF9B9C3A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("FE19A93F-16B9-4D3F-A1EC-8C1B3A742E30", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2D0B2EF1-7526-43AF-B024-B689454B04A8", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("247084A0-2F76-4244-BE07-07C59366BC6F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "02B371B8-897F-4910-B874-3B0A89003D0B", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("AA535843-4052-4D44-9A00-D3DFBC2ABD08", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "687C4DB3-48F0-4292-9EA4-579FF8DC50E4", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("6B86B4D7-959E-446C-BF96-F1D984B73F36", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "47D0EFF9-BFD8-4997-9B73-A269B21E380E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("81327CDF-688B-42AB-970A-30E5AE8801F4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2F99D8B6-8ABA-426D-8465-75FA21D076E7", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B73ADDEC-0F62-4DC9-AFEB-13B4EB869F78", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "0E0C15FD-4CFD-438E-82A7-315B50A69343", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("999EFF53-2D15-4A25-B465-039F727C89AA", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C4919E53-A199-4677-97E7-D05BF61E3271", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F9476CAE-8364-4CC9-9D8D-6210D2B357B9", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BD783466-BBBB-4996-AADA-989711317EC0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("355EF5A0-9F63-4ED6-A1D6-CB723C3692B8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "98A8AEBD-13F8-4B50-975D-DADD58B1AAA2", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("0601C7C6-FB53-43DF-944D-AD76A1FB9D09", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "76AF6B55-9F19-41AA-8C68-A604218240CB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("BD23EE10-44B0-4285-AF83-9DC7A6571F76", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "75E441F1-D736-48FE-A329-C41BF441FA06", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("7244C63E-13EE-462C-80EC-5D6D46B4739F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "57B27902-8423-44F2-A6CD-309CF416F945", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4E36592D-9086-41BC-AC84-40E3A6278FF7", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D7E3F50F-9416-412D-9407-3B1C5F95A1D0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("0FD227A4-F006-410E-B0BB-E5D6F3BCC667", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "46945BF7-8279-4338-A030-F327726EF64D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("54D142A9-E7F9-4CB1-8707-10C8285D5544", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5C2F7B20-00C4-44F3-8325-E0696CCFFAA4", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4EC7CB42-11DA-4953-A7E2-DF7C0D998BB5", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "113A656A-6C98-4928-9CEF-AF247F9CA28D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B3B79803-9DC9-4802-B6C4-28AB7E677BA4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C8394491-4B88-46D2-9650-96BCDCB1850D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F0F7BAC8-A8DB-4F3F-9D17-CE19B183AF20", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D0035A36-08A6-4CCD-81F4-A54E4B5B376F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("953D897E-127B-4B09-BE2F-42C68006CF60", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B077B74E-73AF-45C3-873E-530CC12EB5B7", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F6A40AE3-4FEE-47EC-BD5F-105B017A1CCF", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F729A155-67B3-42C0-B354-4E71E21D7E2C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D8C726CA-E480-4479-AA86-69EAA3F89439", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C417DE09-A3A1-40AF-A89E-5AB4DB6CAD7E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("BE9EF207-9389-48FD-8EE6-650D8AACDCBE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8A06D51A-1424-41BE-8588-B7FD11934AA2", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("22E77AC0-DEDC-4427-8A27-75CBBAFF06F2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B52EA29C-4714-4000-96C9-C95D2DE9A2B9", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("3E80361E-6E33-4766-BA02-003281C95531", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "25551BA1-B96D-4857-BC90-4392CD917A1A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("E06A3658-2DB5-47E2-8184-30DB438336AD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F021511B-A22F-474F-A8B0-27EA44680247", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("DFEC21E0-AEEB-4734-966A-CF0AC69A3CD4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "DC98D838-C575-4909-93D3-E52690691A14", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("35D3BF0A-90C8-4F4B-B72D-E5CD70B49952", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "87DB7720-81AA-4C59-95C6-B110694FE08B", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("7A1F24F1-B88D-4EDE-93C6-5B0783261AC8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "803BAB26-508D-4AF0-B0A4-0934506D6535", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8C32F26A-A13E-4817-B211-A9698A18F86E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "165917A6-5BDC-4809-BD0E-F199D182C77C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("61D3F8BD-2172-4272-957E-60F586B7EE3D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "1BA1EC3E-F6C5-46B4-BC92-D8C8E162859A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D3D760C2-769E-4BEB-85A3-5CD1D4FE0E59", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "1F3A283E-814A-4F04-8A1A-F524E5263BAA", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A800DA1E-9252-45E2-8AAF-65C56C3708BF", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "883B18B0-C136-4604-A79B-3B27D89A3ED7", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("27098703-204A-4BC3-91BD-AE1B94B6E3BB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7613807B-636B-4FD2-93F6-CE96254932F7", "OCL_EU_ALL_DEVICES"));
        // The values stored by these outer puts are whatever the helper returns, typed through the
        // raw map as Object; readers cast them the same way as the literal String[] entries above.
        euDeviceCodes.put("C51F616D-14BE-4D95-A804-5EDAFE970F7A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "151E4CCA-201A-4FDB-BB03-DD412D477701", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("13AD1D2E-1093-4480-9A56-7AC9DEF84CD3", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2A5FC37D-FD50-4A69-8F0C-26C55E682787", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("60866E62-D63B-4339-8827-FB80B90E82C3", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "4C9B6E84-629C-4AF1-B9F7-3F0DC584F3AF", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D89565CD-97F7-4AD1-8BA4-0F80B5DDF7E6", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7192EDB2-8A72-4554-B438-00A8C3C06C1C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("542C6B78-F47E-4BDB-A8D2-3E542E6C31B2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D25885B2-A8FD-4B20-A255-CCAE770BBE75", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("FF927441-255B-4AB9-AA46-A2694D776195", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "400A33E8-FE54-4D55-8E46-78B6AA5A36C0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("2C04BA9A-1836-41CE-B119-157870A5505B", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "62303C8F-AAB2-49AE-9896-1D4808229FAA", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("05B283F6-9E0F-4488-BEB7-910EF7DEF765", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8F5D1D1A-9006-4F20-9953-3946D9DD9EA1", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("6722E58C-CAB5-461F-8621-7E2D20590ADE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "40975133-74BC-4938-8431-0B033BEEA18A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("98CE53F3-BC41-43B2-A0E9-E83314D18A23", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "AFD15996-8300-435A-945F-66D96F29E7EF", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("88676305-56A9-4CEC-A505-CA6BD7DF45E4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B62A8A0C-CA4A-4D7D-918F-F22E4C90F8AB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("0494D82D-3380-484B-A6D7-F3C19FA5B204", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "3ECB90F5-1149-4451-A7FF-2DEEB31BB1C0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("733F5C72-7097-4C1E-8D9B-D7FC5CBC10C8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "9CFCF809-3EEC-4417-84C2-B35F4E2A87AD", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4465A916-A1DF-4162-A6FE-71AC9525EB99", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F38A921B-0ADD-4900-8890-CEED9689BB6F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("C5E83A9A-E1B0-49FE-B935-969E1CAEB38D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "48AD8C43-9232-4B9A-80A4-9B4A6682DE35", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("679BDA04-6C55-44AE-94A3-0F6F8CA533D0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D5D6C848-3D3C-42A3-965F-7C0CA9CA5E90", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("31F5D4A1-9A3F-40F7-980C-78DB2F1AA88E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "26AC93A4-5513-4E31-9838-47227B1EE997", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8959DC72-0365-4A33-B2A2-95B4F31FCF26", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B17D9545-B575-405C-B11D-FD396809F5F0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D0D15260-667E-4FBA-870F-C9338371B764", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "55C3C46D-007A-437E-87DC-8F95FBECCB2A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F0214539-A60C-4A02-BF9B-5F48A7C7E2F2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2C2B712D-D8F5-48B0-9C52-1FC626908D3D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F3AE824D-126C-4769-B60F-1FB289C4B988", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "3020C3FF-B5F3-48AE-91B8-D74F829709FB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8E22806C-E97E-4A50-AABA-5D14D0A73B26", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "465782CD-C947-454A-9A9E-A8DA5D811A54", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("85641B39-8234-4C96-97AE-984FF13F9319", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E4806626-14A3-491F-BA9F-128392FB55F8", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("CA37D3E7-A9C7-41BA-8738-0DFB7BB72490", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5488271C-8178-4D94-8374-987FA5A856F8", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("02BF6F4F-5B37-4894-A3A4-3E120F0507CC", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "4AA18A52-F4E1-419D-9F8B-E8850FE4D6F0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4144DED4-D75C-4631-BE0B-AD810CA18EB0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E6865C17-9FEB-4E53-85F2-1E23F626FEC7", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("1DBAEDA1-5B43-46CC-A647-660084C416AD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "FD58F336-EFB8-4056-8486-661D23A0C36F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("259E9745-5EE6-4224-8285-5BC784739BE9", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8A0E38B2-1E7D-4DD4-84B5-14E553913590", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("9FA7E2E0-EC4A-4D77-BD7C-6F9543962566", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "6F6409DD-9EEA-41FE-A40D-EF1AEE30F048", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("465B7F64-A7B7-4DE4-94A0-05A8C19D6C9F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "86C4C5EA-123C-4AF2-B388-697471C48163", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A7C26346-155B-4A24-9DFD-6F63B39EE6D1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "42305953-22CD-4B4A-B719-F7CDBC71FC41", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("9A2C1E15-D938-4858-B6DB-81AA8D708DC7", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "1411C8AB-AB20-43A8-B6D0-87F21641416E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("067EAB5E-6EB7-4B4A-BF78-1D2911E91C2D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B3CFD8B0-B8BF-486A-92E4-B25DFCD39385", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("EF598DD4-1834-46A5-BDA2-0A0506A8E8EA", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "353D0C92-D29E-43E6-90E1-4780F6C3395A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8A7840B5-C2E0-438E-A9A1-F601BA50ED9A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5E20FADB-D90A-433B-9BC9-5D23A63217AF", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F446A97D-7400-4CF4-9368-5CD55E9B7F8E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "ECF9E7B9-581E-4AFF-81A6-AAD1A1044AFA", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("C3768173-C48A-4052-BC36-0514D8EB1651", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E18A77DA-E0BB-45DA-9505-FD3F5380D113", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8AA667FC-D2CA-4AA8-A093-017F5CD7A09B", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "DE471168-DC78-44FB-85FC-91367EC35338", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("ABB04E79-2216-4AFB-9D24-B18A07DDC377", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8DB9AFF5-8E92-4CF5-9772-7CF667AD9FB2", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("6589B966-68E1-4D65-8688-469A4E98B2C3", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "2C665557-1089-490B-BBBB-1AE8E8596FA2", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("799ADE57-5939-49D0-ADBF-6D02B8A983A8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "90803790-433C-47C9-B946-45E51FA9F9C3", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("CBE9F2F3-75D3-4FEA-B337-DF7EB82D19BB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "51DFC54A-0F99-4FF0-8AEA-71F5987FFF06", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F551B714-7DA3-4317-AEAE-3522BB3EB44E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "991DDB4F-52AA-4816-A048-00528D14F17B", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B553B924-EAA9-44C5-9B73-785BD1D03FF5", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F9A22A81-6249-41C2-A3BF-8A761820E635", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("7C792E99-01AC-4834-8A7D-96166BF66D33", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BAAFF3F2-C7D9-4E3A-859D-ADF6EBFEE5BD", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("27D5FDAB-45BA-4988-8D8D-DD22EE54E572", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "3C23A883-F052-48CC-9956-21F88403A165", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A42BF790-F77D-45EB-B4EA-62CC8C298FC8", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "70DE35D6-98D1-4CED-B4CB-A1F6654DA7B9", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("07A20333-A45B-459D-A453-C741EE99FBAD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E9A3746A-DCEE-4E3C-8865-019AF80FA1D2", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B3AB0983-C1E3-4002-9DF0-30E0601B0F98", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "EBFDAC7F-FE8F-43DD-A53D-B6B87935E1EA", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("E7512C62-2649-48C7-B869-CB3059DF67EB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "9E2F131B-8EA4-4582-AE29-FDA38A26F796", "OCL_EU_ALL_DEVICES"));
        // The three regional blocks touch separate maps. Moving a whole block is harmless as long
        // as each map is assigned before its puts and each group map is filled before it is read
        // or passed.
        euDeviceCodes.put("A3D0DD55-D229-4928-AC0B-D97505981E4A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7CFD064D-BA7F-48E6-944D-024C47079CE0", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("44619D7A-9BCA-4A33-9161-AAFF779C29B1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "EA66C9CE-EFC9-4FB8-97CD-27987CCE52EB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F905C88B-3818-4C27-A0DE-9F0DFCA0FB73", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "946896D6-9F0E-40BE-9811-648328073AE6", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B75EE24C-7B8F-4EBF-A83A-ED2306432B92", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "EAAC3FEF-AC19-4058-B54A-6CD1021EE9EF", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A6EAEE37-9651-4F13-8012-CF437F59B9D9", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F8E9DFFD-5073-476B-B305-502F6B2021FB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("C6C8E8C1-5FFE-4738-9D93-127A7E5F031A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BBB940FD-BDC8-448D-9509-F73EADF9AD64", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("BCA228A4-364E-4AC1-A246-555772568B88", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CA417CD1-183C-481C-A4E2-3A931402F81A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("557FB6DB-6972-4695-BFB2-120499CF011A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7F1B5DCC-AE37-419E-8332-1EA48A680C50", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("463F10A5-47DF-4DE3-BE85-BCC51BDDC27B", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "EB6803FC-32C7-4080-8BAE-5E0B3D7A6B72", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("6566B1E5-8E2B-480A-AE00-34C28C28AE49", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "55DA417D-22EC-499C-A136-60B7D8BB7744", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A0079B1E-638A-4B7A-83DC-CA42D09CB0FE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F8C4D353-1309-41A4-A190-34C1101CC43D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("10F72345-F1A2-48B8-A123-66B331024CC7", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "9204C167-32A8-4819-9E02-924F07DFF438", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B5E5E04E-46C0-4713-8361-2C1B5882E0BE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C12658EC-11E1-4855-8409-7D510C329515", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("E15194AF-53A2-40CC-B7DB-DE92497EF2FD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F867820E-C87B-4698-B1B5-D7968EA56B5D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("0B580E0A-9104-4B3B-AD5D-AE259AC483B0", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7F1B4147-82D9-4423-8224-DBE2C81B0D98", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("40B8EFD2-E132-4229-AA48-595CC324755D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "29F5DE11-A4D9-4FCE-AE16-E31395310D5B", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B05A0806-351F-4515-8CA8-5D50AEBA9DF5", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "060AD44E-8629-49D1-8087-6029C86F2790", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("01E2A80F-D36A-4B28-8CA3-54E4E8249C5A", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "081E1E90-F9EC-4FB5-9F7A-A1F805DFABC5", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("AECEE349-4B25-4359-8FDA-741A1F2DC782", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "99AC8DBC-AF4F-4567-99F9-9EC396AD77C4", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("467E714B-9924-4EC1-9A00-928B00FDDC72", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BF23CFA5-9F8D-4330-9AD3-EBE7EB0DD0D1", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("52FBAA78-3339-4AF5-AEA6-3056CC1A5007", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "986781C4-DF3B-44C6-B9B8-ECAC5D7EBF4C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("847E7BDB-4EA7-44CA-8FC5-DE49BAF08EEB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BC37036C-3B07-4BA4-BF24-315CE2EB1C00", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("55A7B8C7-220C-43C2-81B9-E0A9911E9E29", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "23A50D82-CAC3-401F-B6B3-59C2913D0B47", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("47D0F455-1BBD-4A23-962F-EF89DC612801", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CB84032A-1A32-42A2-9E37-A516DC0F8B6A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("23058EDE-D396-4869-BEBA-1C40AA2E694E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7280FF0E-1CA3-40A6-87A8-AF468A52A269", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A2DE9027-899D-4EC9-9663-77672DF65F70", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "E2887B33-9930-4EA1-81AF-AD53A262DBBB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("8920F7A8-7910-46CF-8EE4-57F973637994", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "0F6C1C21-8313-4DEC-86A3-D48200E67B7D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("878A92F0-B389-46E4-9686-0A24FD492160", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BFE44A28-8C75-4189-A12A-3A767FFF6241", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B353FA6D-E7F3-4005-A54A-5F93F59F9764", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "FE573B60-4290-4ED6-AD22-0CFCDBA1F877", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("906B388A-EFF8-4BB6-9404-42D1A1624964", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "7D718974-D573-4747-9B08-4C418D94FFCF", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F12277B8-8A6F-43C9-8A22-27409E915DFE", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "9888B4F0-CF48-47F6-B4AC-9FDBA52A2990", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4A97418F-2EFE-40CC-B638-F06041A01BB2", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "AB56CB81-139E-4C61-8902-D102775E36AB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D239C635-B57F-4FC4-A674-D325AA4BE164", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "4DD74A54-A316-4DD1-BD46-E6DB1219E4A4", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("345ECEFB-10A9-4E2F-9589-1FF93294D814", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CDCFFB14-3653-423A-923D-38C6DA660A63", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("7DB0F3EC-840D-4128-B727-FD89494ED3BB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "57971AEF-F97F-4B9E-9500-FB8767B42093", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("E9EB2256-E0D9-4BC0-A522-0F9B14AAFB6F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "CF603413-FC41-4418-BDFE-2704456D3340", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D390BE85-715D-4D65-962A-4439EC81A911", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "220EBD24-633A-48A3-A841-445828DD545F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("203308B2-0CB1-4F30-9841-B1D633A902AA", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5CDA2CB6-419A-4F60-A3B8-BE47883B62BB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("1565B940-8DA4-4165-AF90-784484CA567C", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "F9E74A51-5CD5-477C-AB0E-24A52805005F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("706AEEC3-3D76-4445-B7C0-B0DA64CEB7DD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D4FE7363-5415-46BF-9461-DE203525BD65", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F4DAF4D2-38AF-48D3-A16E-1DD980BC8C85", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "61A8000E-35B2-4CAF-B8AD-BD5AE8374455", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("963457A2-20BD-4C40-B1A3-E8B020D66923", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8BE3E6BC-6B84-4A7E-8BBF-737B36123DBB", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("A6104472-613A-4A05-97D1-B5F0B53723D5", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "FD3E496F-9921-417D-B392-BC00A64BB96A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("F9324774-23DE-40B2-A759-781CC4AEB5C1", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "1890E085-0D73-4B10-A044-F2C2FB7C336A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("BF74CD88-8562-412B-89D1-86576C9C01DD", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "B100AD9A-1085-4774-8D73-E60185DBBF0E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B8B02324-4073-42BC-8C32-A306E6CE635F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "64590430-785D-4EEC-A842-5BB007B0C6ED", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("463EFBBC-09C7-4CEE-B0FE-1F41ACF0794E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "394BBA77-EEF4-44C1-81E5-2A68CB02BA22", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("73D5EF67-4844-48AE-8156-960556D4BD5E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "943FD105-DE8B-4C8D-8AEB-39F4626A147D", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("21E4346A-1DA8-42FB-9F7D-AA7B22EFE221", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "C028F958-DAE4-4F8D-B092-2512B0657754", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("4B87A8D3-47BE-4F55-945C-BE1D4551698E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8ABB1D94-964A-45A6-8030-0BB0C7A72775", "OCL_EU_ALL_DEVICES"));
        // Reading euDeviceCodes during initialization (inside the helper, for example) sees only
        // the entries put so far, since the table is still being filled from top to bottom.
        euDeviceCodes.put("AFB1162A-1489-4237-A494-2FC8A530856E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "BCF2E8E8-6430-4CB2-97D7-9F80F6D1078F", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("DE5761DC-9227-45CB-A3DA-2806BBE36854", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D6E4F4A7-A508-4373-919D-6403810B75A5", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("77020900-292A-42D6-A9E0-7DDBD6A358FB", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "DCEEF020-2D5A-47EB-9327-EE5286AF521A", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("85E03672-64FC-4B9D-A114-BB7C362B3D99", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "6ABD4FCA-9D9D-4DDD-8FEA-3B237897164E", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("D76E011B-2AA8-4F6E-B40D-F9738D2CB67B", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "5BF83D1E-0A27-4175-BF5C-9AD78C00FE4C", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("B9A89DF5-53FB-4B2C-80F1-7F8DB5239B52", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "0005A936-9DFE-4DA5-9684-98ACE5068AB1", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("FEB047DB-76DE-42A8-BF17-88F343F10559", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "240D905C-0D23-45FB-9A11-A75271064147", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("84CA967D-B450-4A9F-91DA-C8E684186F60", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "DF4BF0D5-434D-4A1D-B177-6AD25BD1C005", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("9CEBCCC9-A1A5-4CD5-831D-4B803824128D", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "13DC2F8B-F505-4795-9966-25A399E43C64", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("466109BB-620C-49F9-883E-8D7C40D7E81F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "A8028C6F-2B78-430D-BA8F-5860981A2A96", "OCL_EU_ALL_DEVICES"));
        euDeviceCodes.put("0BCE01E4-3C30-4603-8279-926E0D432F48", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "D1C3ECE3-49CE-4EFE-A211-7DF125C331A5", "OCL_EU_ALL_DEVICES"));
        // Last of the calls naming the 27-code base group, a run of 185 calls starting where the
        // group name changed.
        euDeviceCodes.put("D20E2C92-9604-46F9-8477-13650E04B2E4", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES", euDeviceCodes, "8D933B9C-3C52-4B74-B81B-6DB0568FA2E3", "OCL_EU_ALL_DEVICES"));
        // The final group used, the 28-code list with "83" added to the base. It appears in five
        // calls, the shortest run of helper calls here.
        euDeviceCodes.put("4D53EE4A-D5DB-4671-A7C0-E37003256F2E", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_BP7250", euDeviceCodes, "81A62E18-9CAD-45C3-976B-8A37920B5CE2", "OCL_EU_ALL_DEVICES_PLUS_BP7250"));
        euDeviceCodes.put("7D7E3B65-B97D-4987-9C6E-865B4D5B451F", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_BP7250", euDeviceCodes, "F25A5A53-5D0C-4C3C-B8C7-27AF6A43099B", "OCL_EU_ALL_DEVICES_PLUS_BP7250"));
        euDeviceCodes.put("325EB186-4DD7-4972-98CD-543B3B7C7211", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_BP7250", euDeviceCodes, "59F78C52-192D-4055-95AB-2A761D59D080", "OCL_EU_ALL_DEVICES_PLUS_BP7250"));
        euDeviceCodes.put("96BB9346-6799-4840-BE1F-295058D4A377", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_BP7250", euDeviceCodes, "A975E4DC-D689-4CA5-9BF5-3BBBDF13901B", "OCL_EU_ALL_DEVICES_PLUS_BP7250"));
        // Last statement of the static initializer. Once it returns, class initialization is
        // complete, and the three public maps hold everything this class will ever put into them.
        euDeviceCodes.put("5FD98DC8-C965-4339-B5B2-978C5C61FA9C", DeviceGroups.putAndGet(euDeviceGroups, "OCL_EU_ALL_DEVICES_PLUS_BP7250", euDeviceCodes, "DFEFB626-A2A4-4E1F-A890-9C9ED9802900", "OCL_EU_ALL_DEVICES_PLUS_BP7250"));
    }
}
