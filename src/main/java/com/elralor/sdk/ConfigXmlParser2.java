/*
 * Reads an XML configuration stream element by element: the base parser calls onStartTag and
 * onEndTag for each element, and these callbacks share flag and place fields that record which
 * enclosing section is open (terms, user input, incoming notify, language lists). Start tags read
 * text and attributes into the shared TermsInfo, the letter-body maps, the language lists or the
 * notification and name entry being built. End tags clear that section state and append finished
 * entries to their lists. buildModel calls parse() first and only then reads these fields, merging
 * the two language lists into one localized TermsInfo per language before returning a
 * DeviceProfile2 over the collected notifications.
 */
package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

public final class ConfigXmlParser2 extends XmlConfigParser {
    /**
     * True from an incomingNotify start tag to its end tag; the notify child tests require it, so
     * tags such as name or order outside that block fall through to the language handling instead.
     */
    public boolean inIncomingNotify;
    /**
     * Notification being built; created at a notify start tag only for Android targets, appended
     * to notifies and reset to null at the matching end tag.
     */
    public NotificationSetting currentNotify;
    /**
     * Name entry being built; created at a name start tag only for Android targets, appended to
     * names and reset to null at its end tag.
     */
    public ConfigEntry2 currentName;
    /**
     * Id of the enclosing incomingNotify, normalized at its start tag: "def" is kept, any other
     * value is parsed as an int and rewritten, so "007" becomes "7". It is copied into each
     * ConfigEntry2.name.
     */
    public String incomingNotifyId;
    /**
     * Id attribute of the most recent Android notify start tag, copied into the version of each
     * following name entry.
     */
    public int notifyId;
    /**
     * Set by each targetOS tag inside an incomingNotify block; while false, notify and all its
     * child tags are skipped.
     */
    public boolean isAndroid;
    public final SecondaryInit tracker = new SecondaryInit();
    public final TermsInfo info = new TermsInfo();
    public final ArrayList heightList = new ArrayList();
    public final ArrayList weightList = new ArrayList();
    public final ArrayList walkstrideList = new ArrayList();
    /**
     * Letter bodies keyed by the language prefix of "<lang>_body" tags; this map receives bodies
     * whose termsPlace maps to case 1, cloudLetterBodies those that map to case 2.
     */
    public final HashMap defaultLetterBodies = new HashMap();
    public final HashMap cloudLetterBodies = new HashMap();
    // 1 inside termsOfUse, 2 inside termsOfUse_Cloud
    public int termsPlace = 0;
    // 1 inside userInputDefault, 2 inside userInputRange, 3 inside appSetting
    public int inputPlace = 0;
    /**
     * While true, a tag that matches no known name is read as a language entry into languages.
     */
    public boolean inLanguage = false;
    public final ArrayList languages = new ArrayList();
    public boolean inContentLanguage = false;
    public final ArrayList contentLanguages = new ArrayList();
    /**
     * Committed NotificationSetting objects in document order; buildModel hands this list to
     * DeviceProfile2.
     */
    public final ArrayList notifies = new ArrayList();
    /**
     * ConfigEntry2 entries appended at name end tags, in document order.
     */
    public final ArrayList names = new ArrayList();

    static {
        // Registers the class with LogUtil once, when the class is loaded.
        LogUtil.register(ConfigXmlParser2.class);
    }

    public ConfigXmlParser2(FileInputStream stream) {
        // The stream is passed to the base parser; buildModel later calls parse() on it.
        super(stream);
        ExecutorService executorService = LogUtil.executor;
    }

    /**
     * Called for each start tag. Names are tested in order and the first match wins. Section tags
     * only set a flag or place code, while leaf tags read their text or attributes. A tag that
     * matches no name is ignored unless a language or contentLanguage list is open.
     */
    @Override
    public final void onStartTag(String tagName) throws IOException, XmlPullParserException {
        ExecutorService executorService = LogUtil.executor;
        final boolean isResidentArea = tagName.equals("residentArea");
        SecondaryInit tracker = this.tracker;
        if (isResidentArea) {
            readIntText();
            tracker.getClass();
        } else if (tagName.equals("language")) {
            this.inLanguage = true;
        } else if (tagName.equals("contentLanguage")) {
            this.inContentLanguage = true;
        } else if (tagName.equals("contact")) {
            readStringText();
            tracker.getClass();
        } else {
            boolean isInfoUrl = tagName.equals("infoUrl");
            TermsInfo termsInfo = this.info;
            if (isInfoUrl) {
                String url = readStringText();
                termsInfo.getClass();
                termsInfo.infoUrl = url;
            } else if (tagName.equals("infoData")) {
                String data = readStringText();
                termsInfo.getClass();
                termsInfo.infoData = data;
            } else if (tagName.equals("residentArea")) {
                readIntText();
                tracker.getClass();
            } else {
                boolean isCloudUrl = tagName.equals("cloudUrl");
                if (isCloudUrl || tagName.equals("appID") || tagName.equals("appKey")) {
                    readStringText();
                    tracker.getClass();
                } else if (tagName.equals("timeout") || tagName.equals("accountType")) {
                    readIntText();
                    tracker.getClass();
                } else if (tagName.equals("countryCode")) {
                    readStringText();
                    tracker.getClass();
                } else if (tagName.equals("termsOfUse")) {
                    this.termsPlace = 1;
                } else if (tagName.equals("termsOfUse_Cloud")) {
                    this.termsPlace = 2;
                } else if (tagName.equals("termsOfUseVer")) {
                    readStringAttribute("ver");
                    tracker.getClass();
                    String version = readStringText();
                    termsInfo.getClass();
                    termsInfo.termsVersion = version;
                } else if (tagName.equals("termsOfUseCVer")) {
                    readStringAttribute("ver");
                    tracker.getClass();
                    String cloudVersion = readStringText();
                    termsInfo.getClass();
                    termsInfo.cloudTermsVersion = cloudVersion;
                } else if (tagName.endsWith("_body")) {
                    // The language key is the text before the first underscore, so "en_body" gives
                    // "en" and "zh_CN_body" gives "zh".
                    String bodyLanguage = tagName.split("_")[0];
                    int place = this.termsPlace;
                    HashMap bodies;
                    // The current termsPlace is translated through PlaceMaps.termsPlaceMap; case 1
                    // selects the default bodies, case 2 the cloud bodies, and any other mapped
                    // value stops parsing with an exception.
                    switch (PlaceMaps.termsPlaceMap[StringUtils.toIndex(place)]) {
                        case 1:
                            bodies = this.defaultLetterBodies;
                            break;
                        case 2:
                            bodies = this.cloudLetterBodies;
                            break;
                        default:
                            throw new XmlPullParserException("parseToDataModel() invalid place tag for letterBody");
                    }
                    // A second body with the same language key replaces the first, so the last one
                    // in the document wins.
                    bodies.put(bodyLanguage, readStringText());
                } else if (tagName.equals("privacyPolicyVer")) {
                    String policyVersion = readStringText();
                    termsInfo.getClass();
                    termsInfo.privacyPolicyVersion = policyVersion;
                } else if (tagName.equals("privacyPolicy")) {
                    String needAgree = "";
                    try {
                        // If reading the attribute throws, the exception is swallowed and
                        // needAgree stays empty, so parsing goes on.
                        needAgree = readStringAttribute("needAgree");
                    } catch (XmlPullParserException ignored) {
                    }
                    needAgree.equalsIgnoreCase("Yes");
                    tracker.getClass();
                    ExecutorService policyExecutor = LogUtil.executor;
                    String policyVersion = readStringText();
                    termsInfo.getClass();
                    // Both privacyPolicyVer and privacyPolicy write privacyPolicyVersion, so
                    // whichever tag comes later in the document decides the value.
                    termsInfo.privacyPolicyVersion = policyVersion;
                } else if (tagName.equals("userInputDefault")) {
                    this.inputPlace = 1;
                } else if (tagName.equals("userInputRange")) {
                    this.inputPlace = 2;
                } else if (tagName.equals("appSetting")) {
                    this.inputPlace = 3;
                } else if (tagName.equals("height")) {
                    // Mapped places 1 and 2 (default and range sections) read the value as hex;
                    // place 3 (appSetting) returns without reading it; any other mapped value
                    // throws.
                    switch (PlaceMaps.inputPlaceMap[StringUtils.toIndex(this.inputPlace)]) {
                        case 1:
                        case 2:
                            readHexText();
                            tracker.getClass();
                            return;
                        case 3:
                            return;
                        default:
                            throw new XmlPullParserException("parseToDataModel() invalid place tag for height");
                    }
                } else if (tagName.equals("weight")) {
                    switch (PlaceMaps.inputPlaceMap[StringUtils.toIndex(this.inputPlace)]) {
                        case 1:
                        case 2:
                            readHexText();
                            tracker.getClass();
                            return;
                        case 3:
                            return;
                        default:
                            throw new XmlPullParserException("parseToDataModel() invalid place tag for weight");
                    }
                } else if (tagName.equals("walkstride")) {
                    // Unlike height and weight, walkstride is checked against inputPlace directly
                    // and is accepted only inside userInputRange (2); anywhere else it throws.
                    if (this.inputPlace != 2) {
                        throw new XmlPullParserException("parseToDataModel() invalid place tag for walkstride");
                    }
                } else if (tagName.equals("default")) {
                    readStringText();
                } else {
                    if (tagName.equals("unit")) {
                        readHexText();
                    } else if (tagName.equals("min") || tagName.equals("max")) {
                        readStringText();
                    } else if (tagName.equals("distance") || tagName.equals("bloodPressure") || tagName.equals("bloodGlucose")) {
                        readHexText();
                        tracker.getClass();
                    } else if (tagName.equals("firstday") || tagName.equals("networkSetting")) {
                        readIntText();
                        tracker.getClass();
                    } else if (tagName.equals("temperature")) {
                        readHexText();
                        tracker.getClass();
                    } else if (tagName.equals("startUpUrl")) {
                        readStringText();
                        tracker.getClass();
                    } else if (tagName.equals("backup")) {
                        readIntText();
                        tracker.getClass();
                    } else if (tagName.equals("mailAttachedType")) {
                        Integer attachedType = readIntText();
                        tracker.getClass();
                        attachedType.getClass();
                    } else if (tagName.equals("contactEmailBodyResId")) {
                        readStringText();
                        tracker.getClass();
                    } else {
                        boolean isIncomingNotify = tagName.equals("incomingNotify");
                        // Starts as "def", which is also the value kept when the id attribute is
                        // literally "def".
                        String id = "def";
                        if (isIncomingNotify) {
                            String rawId = readStringAttribute("id");
                            if (!rawId.equals("def")) {
                                // Integer.parseInt throws NumberFormatException for any other
                                // non-numeric id, such as "abc", and that exception is not caught
                                // here.
                                id = String.valueOf(Integer.parseInt(rawId));
                            }
                            this.incomingNotifyId = id;
                            this.inIncomingNotify = true;
                        } else if (tagName.equals("targetOS") && this.inIncomingNotify) {
                            // The comparison is exact and case-sensitive, so a type of "android"
                            // also marks the block as non-Android.
                            if (!readStringAttribute("type").equals("Android")) {
                                this.isAndroid = false;
                                return;
                            }
                            this.isAndroid = true;
                        } else if (tagName.equals("notify") && this.inIncomingNotify) {
                            if (!this.isAndroid) {
                                return;
                            }
                            // A fresh setting for each notify element; the child tags below write
                            // into it, so they must be nested inside a notify under an Android
                            // targetOS, or currentNotify is null when they are read.
                            this.currentNotify = new NotificationSetting();
                            this.notifyId = readIntAttribute("id");
                            NotificationSetting notify = this.currentNotify;
                            notify.getClass();
                        } else if (tagName.equals("name") && this.inIncomingNotify) {
                            if (!this.isAndroid) {
                                return;
                            }
                            // The entry links this name to its block and notify: name gets the
                            // normalized incomingNotify id, version the notify id and address the
                            // item attribute.
                            ConfigEntry2 entry = new ConfigEntry2();
                            this.currentName = entry;
                            entry.name = this.incomingNotifyId;
                            entry.version = this.notifyId;
                            // The default attribute is read before the item attribute and before
                            // the element text.
                            String isDefault = getAttribute("default");
                            String item = readStringAttribute("item");
                            ConfigEntry2 name = this.currentName;
                            name.getClass();
                            name.address = item;
                            if (isDefault.equals("Yes")) {
                                this.currentNotify.getClass();
                            }
                            readStringText();
                            this.currentName.getClass();
                        } else if (tagName.equals("identifier") && this.inIncomingNotify) {
                            if (this.isAndroid) {
                                this.currentNotify.identifier = readStringText();
                            }
                        } else if (tagName.equals("appPackageName") && this.inIncomingNotify) {
                            if (this.isAndroid) {
                                this.currentNotify.appPackageName = readStringText();
                            }
                        } else if (tagName.equals("category") && this.inIncomingNotify) {
                            if (this.isAndroid) {
                                this.currentNotify.category = readHexText();
                            }
                        } else if (tagName.equals("priorityText") && this.inIncomingNotify) {
                            if (this.isAndroid) {
                                try {
                                    // If reading the text throws, priorityText is stored as an
                                    // empty string and modTagCount(3) is called instead of
                                    // aborting the parse.
                                    this.currentNotify.priorityText = readStringText();
                                } catch (XmlPullParserException e) {
                                    this.currentNotify.priorityText = "";
                                    modTagCount(3);
                                }
                            }
                        } else if (tagName.equals("notifyEnable") && this.inIncomingNotify) {
                            if (this.isAndroid) {
                                readStringText().equals("Yes");
                                NotificationSetting notify = this.currentNotify;
                                notify.getClass();
                            }
                        } else if (tagName.equals("order") && this.inIncomingNotify) {
                            if (this.isAndroid) {
                                NotificationSetting notify = this.currentNotify;
                                readIntText();
                                notify.getClass();
                            }
                        } else {
                            // Fallback for every unmatched tag: it is a language entry when
                            // inLanguage is set, a content-language entry when only
                            // inContentLanguage is set, and ignored otherwise. If both flags are
                            // set, languages takes it.
                            if (!this.inLanguage) {
                                if (this.inContentLanguage) {
                                    // Each entry reads its default attribute first, then its text;
                                    // the text is added to the list whether or not it is marked as
                                    // default.
                                    String isDefault = readStringAttribute("default");
                                    String language = readStringText();
                                    this.contentLanguages.add(language);
                                    if (isDefault.equalsIgnoreCase("Yes")) {
                                        tracker.getClass();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // Duplicate language texts are all kept here; buildModel removes
                            // duplicates only between this list and contentLanguages.
                            String isDefault = readStringAttribute("default");
                            String language = readStringText();
                            this.languages.add(language);
                            if (isDefault.equalsIgnoreCase("Yes")) {
                                tracker.getClass();
                            }
                        }
                    }
                }
            }
        }
        ExecutorService endExecutor = LogUtil.executor;
    }

    /**
     * Clears section state and commits finished entries. termsOfUse and termsOfUse_Cloud reset
     * termsPlace, and the three input sections reset inputPlace.
     */
    @Override
    public final void onEndTag(String tagName) {
        ExecutorService executorService = LogUtil.executor;
        if (!tagName.equals("termsOfUse") && !tagName.equals("termsOfUse_Cloud")) {
            if (tagName.equals("userInputDefault") || tagName.equals("userInputRange") || tagName.equals("appSetting")) {
                this.inputPlace = 0;
                return;
            }
            // Inside userInputRange (inputPlace 2) only height, weight and walkstride end tags are
            // handled and the notify and language checks are skipped. Outside it those three end
            // tags add nothing, so a height closing inside userInputDefault creates no item.
            if (this.inputPlace != 2) {
                if (tagName.equals("notify") && this.inIncomingNotify) {
                    ArrayList notifies = this.notifies;
                    NotificationSetting notify = this.currentNotify;
                    // A notify skipped as non-Android leaves currentNotify null and is not
                    // committed.
                    if (notify != null) {
                        notifies.add(notify);
                    }
                    this.currentNotify = null;
                    return;
                }
                if (tagName.equals("name") && this.inIncomingNotify) {
                    ArrayList names = this.names;
                    ConfigEntry2 entry = this.currentName;
                    // A name skipped as non-Android leaves currentName null and is not committed.
                    if (entry != null) {
                        names.add(entry);
                    }
                    this.currentName = null;
                    return;
                }
                if (tagName.equals("incomingNotify")) {
                    // Leaving the block makes later name, order or notify tags fall through to the
                    // language handling again.
                    this.inIncomingNotify = false;
                    return;
                }
                if (tagName.equals("language")) {
                    this.inLanguage = false;
                    return;
                } else {
                    if (tagName.equals("contentLanguage")) {
                        this.inContentLanguage = false;
                        return;
                    }
                    return;
                }
            }
            boolean isHeight = tagName.equals("height");
            SecondaryInit tracker = this.tracker;
            if (isHeight) {
                // Each height element closed inside userInputRange appends one new item to
                // heightList.
                HeightItem heightItem = new HeightItem();
                tracker.getClass();
                this.heightList.add(heightItem);
                return;
            }
            boolean isWeight = tagName.equals("weight");
            ArrayList weights = this.weightList;
            if (isWeight) {
                ClassLoggerInit weightItem = new ClassLoggerInit();
                tracker.getClass();
                weights.add(weightItem);
            } else if (tagName.equals("walkstride")) {
                // Each walkstride element closed inside userInputRange appends one new item to
                // walkstrideList.
                LibraryLoader2 strideItem = new LibraryLoader2();
                tracker.getClass();
                this.walkstrideList.add(strideItem);
            }
            return;
        }
        // Reached only for the two terms end tags, so a later body tag's termsPlace starts again
        // from 0.
        this.termsPlace = 0;
    }

    /**
     * Runs parse() over the stream so that the callbacks fill the fields, then builds one
     * localized TermsInfo per language before returning a profile over the collected
     * notifications.
     */
    public final BaseItemList buildModel() throws XmlPullParserException {
        ExecutorService executorService = LogUtil.executor;
        parse();
        HashMap letterBodies = this.defaultLetterBodies;
        HashMap cloudBodies = this.cloudLetterBodies;
        ArrayList termsList = new ArrayList();
        // Holds languages in order, then each content language not already present. For example,
        // languages [en, fr] and content languages [fr, de] give [en, fr, de].
        ArrayList allLanguages = new ArrayList();
        ArrayList languages = this.languages;
        Iterator languageIterator = languages.iterator();
        while (languageIterator.hasNext()) {
            allLanguages.add((String) languageIterator.next());
        }
        ArrayList contentLanguages = this.contentLanguages;
        Iterator contentIterator = contentLanguages.iterator();
        while (contentIterator.hasNext()) {
            String language = (String) contentIterator.next();
            if (!allLanguages.contains(language)) {
                allLanguages.add(language);
            }
        }
        Iterator allIterator = allLanguages.iterator();
        while (allIterator.hasNext()) {
            String language = (String) allIterator.next();
            TermsInfo localized = new TermsInfo();
            ExecutorService loopExecutor = LogUtil.executor;
            // Every field starts empty, so a language found in only one list keeps empty strings
            // for the fields that belong to the other list.
            localized.termsVersion = "";
            localized.cloudTermsVersion = "";
            localized.infoUrl = "";
            localized.infoData = "";
            localized.privacyPolicyVersion = "";
            boolean contains = languages.contains(language);
            TermsInfo source = this.info;
            // Languages from the language list get infoUrl and infoData localized through
            // localizePath.
            if (contains) {
                String body = (String) letterBodies.get(language);
                String cloudBody = (String) cloudBodies.get(language);
                localized.infoUrl = XmlConfigParser.localizePath(source.infoUrl, language);
                localized.infoData = XmlConfigParser.localizePath(source.infoData, language);
            }
            // Content languages get the terms and privacy policy versions. The cloud terms version
            // is localized only when it is non-null; otherwise it stays empty.
            if (contentLanguages.contains(language)) {
                localized.termsVersion = XmlConfigParser.localizePath(source.termsVersion, language);
                if (source.cloudTermsVersion != null) {
                    localized.cloudTermsVersion = XmlConfigParser.localizePath(source.cloudTermsVersion, language);
                }
                localized.privacyPolicyVersion = XmlConfigParser.localizePath(source.privacyPolicyVersion, language);
            }
            termsList.add(localized);
        }
        ExecutorService endExecutor = LogUtil.executor;
        // The profile is built from the notifications committed at notify end tags during parse().
        return new DeviceProfile2(this.notifies);
    }
}
