/*
 * Turns a firmware file path into a list of readable image streams for a device update. loadImages
 * is the entry point: it first tries to open the file as an ImageBundle and otherwise falls back
 * to openImage, which wraps the whole file in one ImageFileBee1, ImageFileBee2 or ImageFileBee3
 * stream chosen by IC type. The device state in OtaImageBuffer drives which sub-images are picked
 * (bank, free bank, bit mask) and, when version checking is on, checkVersion or checkVersionLegacy
 * compare each file version with the device's. Those checks never return false; they either pass
 * or throw DfuException, which aborts the whole load. compareVersion holds the field-by-field
 * version ordering used by the later OTA path.
 */
package com.realsil.sdk.dfu.image;

import android.text.TextUtils;

import com.realsil.sdk.core.logger.Logger;
import com.realsil.sdk.core.utility.FileUtils;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.model.OtaImageBuffer;
import com.realsil.sdk.dfu.model.VersionEntry;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @brief Image Factory class
 */
public class ImageLoader {

    /**
     * Opens a Image and return the {@link BinInputStream} enable reading of the image.
     *
     * @param icType   the ic type of the image
     * @param fileName the required file name
     * @return the {@link BinInputStream}, or null if the ic type is not supported
     * @throws IOException if there was an error opening the file
     */
    public static BinInputStream openImage(int icType, String fileName) throws IOException {
        Logger.verbose(String.format(Locale.US, "filePath=%s, icType=%d", fileName, icType));

        // The file is opened before the IC type is examined, so a missing file raises IOException
        // even for an unsupported type.
        FileInputStream inputStream = new FileInputStream(fileName);
        // Any value up to 3, including 0 and negatives, selects ImageFileBee1; only 4 and 5 have
        // their own readers and anything above 5 yields null.
        if (icType <= 3) {
            return new ImageFileBee1(inputStream);
        } else if (icType == 4) {
            return new ImageFileBee2(inputStream);
        } else if (icType == 5) {
            return new ImageFileBee3(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Opens a Image at offset and return the {@link BinInputStream} enable reading of the image.
     *
     * @param fileName  the required file name
     * @param fileStart the start offset in file
     * @param icType    the ic type of the image
     * @return the {@link BinInputStream}, or null if the file could not be opened or the ic type is not supported
     */
    public static BinInputStream openImageAtOffset(String fileName, int fileStart, int icType) {
        // Stays null, and is returned as null, when opening throws or the IC type is above 5.
        BinInputStream inputStream = null;
        try {
            Logger.verbose(String.format(Locale.US, "filePath=%s, startAddr=%d, icType=%d", fileName, fileStart, icType));

            InputStream is = new FileInputStream(fileName);
            // Moves the stream to fileStart so the chosen reader starts parsing at that offset
            // rather than at the start of the file.
            is.skip(fileStart);
            if (icType <= 3) {
                inputStream = new ImageFileBee1(is);
            } else if (icType == 4) {
                inputStream = new ImageFileBee2(is);
            } else if (icType == 5) {
                inputStream = new ImageFileBee3(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Parse a image file and return list of images according to the destination device state.
     *
     * @param fileName      the required file name
     * @param otaFileCompat the image file indicator bits
     * @return the sub or bundle image list
     */
    public static List<BinInputStream> loadImages(String fileName, int otaFileCompat, OtaImageBuffer imageBuffer,
                                                  boolean checkVersion) throws DfuException {
        // Rejects null or empty paths before touching the file system.
        if (TextUtils.isEmpty(fileName)) {
            throw new DfuException(
                    "laod image file error", 4098);
        }

        // Only a suffix of BIN in any letter case is accepted; for example "fw.bin" passes and
        // "fw.zip" throws.
        if (!"BIN".equalsIgnoreCase(FileUtils.getSuffix(fileName))) {
            throw new DfuException("the file suffix is not right",
                    4099);
        }
        Logger.verbose(String.format(Locale.US,
                "fileIndicator=0x%08X, filePath=%s, versionCheckEnabled=%b", otaFileCompat, fileName, checkVersion));
        int otaVersion;
        int icType;
        // Without device info the load behaves as for otaVersion 0 and IC type 3, which later
        // sends the non-bundle path to ImageFileBee1.
        if (imageBuffer != null) {
            otaVersion = imageBuffer.otaVersion;
            icType = imageBuffer.icType;
        } else {
            otaVersion = 0;
            icType = 3;
        }
        Logger.verbose(String.format(Locale.US, "device >> otaVersion=%d, icType=0x%02X", otaVersion, icType));

        List<BinInputStream> imageInputStreams = new ArrayList<>();

        // A non-null bundle means the file holds several sub-images to filter; otherwise the file
        // is read as one plain image below.
        ImageBundle imageBundle = ImageBundle.open(fileName);
        if (imageBundle != null) {
            // With otaVersion 0 the bundle's own sub-image list is walked in order; any other
            // otaVersion comes from a non-null imageBuffer, so the bank-map branch can dereference
            // it safely.
            if (otaVersion == 0) {
                List<SubImage> subImages = imageBundle.getSubImages();
                if (subImages != null && subImages.size() > 0) {
                    for (int i = 0; i < subImages.size(); i++) {
                        SubImage subImage = subImages.get(i);
                        int bitPos = subImage.bitNumber;
                        // Sub-images whose bit number BitConfig.isEnabled rejects for the caller's
                        // indicator bits are skipped before any stream is built.
                        if (!BitConfig.isEnabled(otaFileCompat, bitPos)) {
                            Logger.verbose("image file disable: bitNumber=" + bitPos);
                            continue;
                        }
                        // The stream is built for the bundle's IC type, not the device's, and a
                        // null result drops the sub-image silently.
                        BinInputStream imageInputStream = subImage.toImage(imageBundle.getIcType());
                        if (imageInputStream != null) {
                            // dual bank dual image switch

                            boolean appImageValidate = true;

                            // For bundle IC types up to 3, bit 1 is kept only when appFreeBank is
                            // 0 and bit 2 only when it is 1, so exactly one of the two app images
                            // survives. With no imageBuffer both are kept.
                            if (imageBundle.getIcType() <= 3) {
                                if (bitPos == 1) {
                                    if (imageBuffer != null && imageBuffer.appFreeBank != 0) {
                                        appImageValidate = false;
                                        Logger.debug("ignore subfile, appFreeBank=" + imageBuffer.appFreeBank);
                                    }
                                } else if (bitPos == 2) {
                                    if (imageBuffer != null && imageBuffer.appFreeBank != 1) {
                                        appImageValidate = false;
                                        Logger.debug("ignore subfile, appFreeBank=" + imageBuffer.appFreeBank);
                                    }
                                }
                            }

                            if (!appImageValidate) {
                                continue;
                            }

                            // version check
                            if (checkVersion) {
                                // checkVersion either returns true or throws, so the image is
                                // either added or the whole load stops with DfuException.
                                if (checkVersion(bitPos, imageInputStream.version, imageBuffer)) {
                                    imageInputStreams.add(imageInputStream);
                                }
                            } else {
                                imageInputStreams.add(imageInputStream);
                            }
                        }
                    }
                }
            }
            else {
                // Walks 16 bank slots; each slot picks either its low bit number (index) or its
                // high one (index + 16) and asks the bundle for that image.
                for (int index = 0; index < 16; index++) {
                    // two bits per bank in bankMap decide which bit number is taken for this index
                    int identfy = (imageBuffer.bankMap >> (index * 2)) & 0x3;
                    int bitPos;
                    // A field of 0 defers to bankMode: bankMode 0x2 takes the high bit number, any
                    // other mode the low one. A field of 1 always takes the high one, and 2 or 3
                    // the low one. For example bankMap 0x4 gives index 1 a field of 1, so bit
                    // number 17 is requested.
                    if (identfy == 0) {
                        if (imageBuffer.bankMode == 0x2) {
                            bitPos = index + 16;
                        } else {
                            bitPos = index;
                        }
                    } else if (identfy == 1) {
                        bitPos = index + 16;
                    } else {
                        bitPos = index;
                    }

                    // The mask is tested against the bit number picked from the bank map, not
                    // against the slot index.
                    if (!BitConfig.isEnabled(otaFileCompat, bitPos)) {
                        Logger.verbose("image file disable: bitNumber=" + bitPos);
                        continue;
                    }
                    // A slot whose bit number has no image in the bundle yields null and adds
                    // nothing.
                    BinInputStream imageInputStream = imageBundle.getImage(bitPos);
                    if (imageInputStream != null) {
                        // version check
                        if (checkVersion) {
                            if (checkVersion(bitPos, imageInputStream.version, imageBuffer)) {
                                imageInputStreams.add(imageInputStream);
                            }
                        } else {
                            imageInputStreams.add(imageInputStream);
                        }
                    }
                }
            }

            // The bundle is closed after every stream has been taken from it; a close failure is
            // logged and the collected list is still returned.
            try {
                imageBundle.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(e.toString());
            }
        }
        else {
            try {
                // Uses the device IC type, or 3 when no imageBuffer was given; an unsupported type
                // gives null and an empty list.
                BinInputStream inputStream = ImageLoader.openImage(icType, fileName);

                if (inputStream != null) {
                    if (checkVersion) {
                        // Plain images carry a legacy bit number, so the legacy check, which
                        // translates it through the BitConfig tables, is used instead.
                        if (checkVersionLegacy(inputStream.legacyBitNumber, inputStream.version, imageBuffer)) {
                            imageInputStreams.add(inputStream);
                        }
                    } else {
                        imageInputStreams.add(inputStream);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // May be empty when every image was filtered out or nothing could be opened; callers must
        // handle that case themselves.
        return imageInputStreams;
    }

    /**
     * Returns true or throws DfuException with code 278 when the file image is not newer than the
     * device's. A null imageBuffer, an unknown IC type or an unlisted bit number all pass
     * unchecked.
     */
    private static boolean checkVersion(int bitNumber, int fileImageVersion, OtaImageBuffer imageBuffer) throws DfuException {
        if (imageBuffer != null) {
            int otaVersion = imageBuffer.otaVersion;
            int icType = imageBuffer.icType;
            // In this branch an equal version also fails, because each test uses <=: file 0x0102
            // against device 0x0102 throws.
            if (otaVersion == 0) {
                // IC types up to 3 map bit 0 to the patch version, bits 1 and 2 to the app version
                // and bit 4 to the patch extension version.
                if (icType <= 3) {
                    switch (bitNumber) {
                        case 0:
                            if (fileImageVersion <= imageBuffer.getPatchVersion()) {
                                Logger.warn(String.format(Locale.US, "patch iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getPatchVersion()));
                                throw new DfuException(
                                        "patch image version low", 278);
                            }
                            break;
                        case 1:
                        case 2:
                            if (fileImageVersion <= imageBuffer.getAppVersion()) {
                                Logger.warn(String.format(Locale.US, "app iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getAppVersion()));
                                throw new DfuException(
                                        "app image version low", 278);
                            }
                            break;
                        case 4:
                            if (fileImageVersion <= imageBuffer.getPatchExtVersion()) {
                                Logger.warn(String.format(Locale.US, "patch extension iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getPatchExtVersion()));
                                throw new DfuException(
                                        "patch extension image version low", 278);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (icType == 4) {
                    // IC types 4 and 5 share one mapping: bits 4 and 20 use the patch version and
                    // bits 5 and 21 the app version.
                    switch (bitNumber) {
                        case 4:
                        case 20:
                            if (fileImageVersion <= imageBuffer.getPatchVersion()) {
                                Logger.warn(String.format(Locale.US, "patch iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getPatchVersion()));
                                throw new DfuException(
                                        "patch image version low", 278);
                            }
                            break;
                        case 5:
                        case 21:
                            if (fileImageVersion <= imageBuffer.getAppVersion()) {
                                Logger.warn(String.format(Locale.US, "app iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getAppVersion()));
                                throw new DfuException(
                                        "app image version low", 278);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (icType == 5) {
                    switch (bitNumber) {
                        case 4:
                        case 20:
                            if (fileImageVersion <= imageBuffer.getPatchVersion()) {
                                Logger.warn(String.format(Locale.US, "patch iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getPatchVersion()));
                                throw new DfuException(
                                        "patch image version low", 278);
                            }
                            break;
                        case 5:
                        case 21:
                            if (fileImageVersion <= imageBuffer.getAppVersion()) {
                                Logger.warn(String.format(Locale.US, "app iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getAppVersion()));
                                throw new DfuException(
                                        "app image version low", 278);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // With a nonzero otaVersion the rule for a bit number comes from the IC type's
                // BitConfig table and the device's version entries rather than fixed getters.
                BitConfig bitConfig = null;
                if (icType <= 3) {
                    Logger.debug("not support version check for bee1 when otaVersion=1");
                } else {
                    if (icType == 5) {
                        // Stops at the first entry with a matching bit number; if that entry is
                        // disabled, bitConfig stays null and the version is not checked.
                        for (BitConfig bitConfig4 : BitConfig.bitConfigs5) {
                            if (bitConfig4.bitNumber == bitNumber) {
                                if (bitConfig4.enabled) {
                                    bitConfig = bitConfig4;
                                }
                                break;
                            }
                        }
                    } else if (icType == 4) {
                        for (BitConfig bitConfig4 : BitConfig.bitConfigs4) {
                            if (bitConfig4.bitNumber == bitNumber) {
                                if (bitConfig4.enabled) {
                                    bitConfig = bitConfig4;
                                }
                                break;
                            }
                        }
                    }

                    // A bit number with no enabled table entry, or an IC type other than 4 or 5,
                    // passes without comparison.
                    if (bitConfig != null) {
                        Logger.debug(bitConfig.toString());

                        List<VersionEntry> versionEntries = imageBuffer.getVersionEntries();
                        if (versionEntries != null && versionEntries.size() > 0) {
                            for (VersionEntry versionEntry : versionEntries) {
                                // Only the first version entry with the same bit number is
                                // compared; a missing entry means no check.
                                if (versionEntry.getBitNumber() == bitNumber) {
                                    // compareVersion decides with the entry's compareType, so
                                    // whether an equal version is accepted depends on that type.
                                    if (!compareVersion(fileImageVersion, versionEntry
                                            .getVersion(), bitConfig.compareType)) {
                                        Logger.warn(String.format(Locale.US,
                                                "iamge version low: bitNumber=%d, file(%04X)<device(%04X)",
                                                bitNumber, fileImageVersion, versionEntry.getVersion()));
                                        throw new DfuException(
                                                "image version low", 278);
                                    }

                                    Logger.verbose("version validate ok: " + fileImageVersion);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached by every path that does not throw, so callers cannot use the result to filter.
        return true;
    }

    // use legacy bitPos
    private static boolean checkVersionLegacy(int legacyBitNumber, int fileImageVersion, OtaImageBuffer imageBuffer) throws DfuException {
        if (imageBuffer != null) {
            int otaVersion = imageBuffer.otaVersion;
            // use legacy bitPos
            if (otaVersion == 0) {
                // IC types up to 3 are never checked on the legacy path with otaVersion 0.
                if (imageBuffer.icType <= 3) {
                    Logger.debug("not support version check for bee1 when otaVersion=0");
                } else if (imageBuffer.icType == 4) {
                    // Only the legacy values 512 and 768 are checked, against the values this code
                    // logs as patch and app versions; other values pass.
                    switch (legacyBitNumber) {
                        case 512:
                            if (fileImageVersion < imageBuffer.getPatchVersion()) {
                                Logger.warn(String.format(Locale.US, "patch iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getPatchVersion()));
                                throw new DfuException(
                                        "patch image version low", 278);
                            }
                            break;
                        case 768:
                            if (fileImageVersion < imageBuffer.getAppVersion()) {
                                Logger.warn(String.format(Locale.US, "app iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getAppVersion()));
                                throw new DfuException(
                                        "app image version low", 278);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (imageBuffer.icType == 5) {
                    switch (legacyBitNumber) {
                        case 512:
                            if (fileImageVersion < imageBuffer.getPatchVersion()) {
                                Logger.warn(String.format(Locale.US, "patch iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getPatchVersion()));
                                throw new DfuException(
                                        "patch image version low", 278);
                            }
                            break;
                        case 768:
                            if (fileImageVersion < imageBuffer.getAppVersion()) {
                                Logger.warn(String.format(Locale.US, "app iamge version low: file(%04X)<device(%04X)",
                                        fileImageVersion, imageBuffer.getAppVersion()));
                                throw new DfuException(
                                        "app image version low", 278);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                BitConfig bitConfig = null;
                if (imageBuffer.icType <= 3) {
                    Logger.debug("not support version check for bee1 when otaVersion=1");
                } else {
                    if (imageBuffer.icType == 5) {
                        for (BitConfig bitConfig4 : BitConfig.bitConfigs5) {
                            // The table is searched by legacyBitNumber, and the matching entry's
                            // bitNumber is what links it to the device's version entries below.
                            if (bitConfig4.legacyBitNumber == legacyBitNumber) {
                                if (bitConfig4.enabled) {
                                    bitConfig = bitConfig4;
                                }
                                break;
                            }
                        }
                    } else if (imageBuffer.icType == 4) {
                        for (BitConfig bitConfig4 : BitConfig.bitConfigs4) {
                            if (bitConfig4.legacyBitNumber == legacyBitNumber) {
                                if (bitConfig4.enabled) {
                                    bitConfig = bitConfig4;
                                }
                                break;
                            }
                        }
                    }

                    if (bitConfig != null) {
                        Logger.debug(bitConfig.toString());

                        List<VersionEntry> versionEntries = imageBuffer.getVersionEntries();
                        if (versionEntries != null && versionEntries.size() > 0) {
                            for (VersionEntry versionEntry : versionEntries) {
                                // Version entries are keyed by bit number, so the translated
                                // bitConfig.bitNumber is used here, not the legacy value.
                                if (versionEntry.getBitNumber() == bitConfig.bitNumber) {
                                    if (!compareVersion(fileImageVersion, versionEntry.getVersion(),
                                            bitConfig.compareType)) {
                                        Logger.warn(String.format(Locale.US,
                                                "iamge version low: bitNumber=%d, file(%04X)<device(%04X)",
                                                bitConfig.bitNumber, fileImageVersion, versionEntry
                                                        .getVersion()));
                                        throw new DfuException(
                                                "image version low", 278);
                                    }

                                    Logger.verbose("version validate ok: " + fileImageVersion);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // As in checkVersion, this is the only return, so the result is always true when no
        // exception is thrown.
        return true;
    }

    /**
     * Compares two versions field by field in the layout selected by compareType.
     * Types 1, 2, 3, 5 and 6 require the new version to be higher; other types also accept an equal one.
     */
    public static boolean compareVersion(int newsVersion, int oldVersion, int compareType) {
        // Starts as accepted; each branch clears it only when the new version is not ahead.
        boolean result = true;

        // Fields are compared in order starting with the lowest byte as the most significant one.
        // For example new 0x00000102 and old 0x00000101 differ first in the low byte, 0x02 over
        // 0x01, so the result is true. New 0x00000201 against old 0x00000102 has low byte 0x01
        // below 0x02, so the result is false.
        if (compareType == 1) {
            if ((newsVersion & 0xff) <= (oldVersion & 0xff)) {
                if ((newsVersion & 0xff) == (oldVersion & 0xff)) {
                    if (((newsVersion >> 8) & 0xff) <= ((oldVersion >> 8) & 0xff)) {
                        if (((newsVersion >> 8) & 0xff) == ((oldVersion >> 8) & 0xff)) {
                            if (((newsVersion >> 16) & 0xff) <= ((oldVersion >> 16) & 0xff)) {
                                if (((newsVersion >> 16) & 0xff) == ((oldVersion >> 16) & 0xff)) {
                                    if (((newsVersion >> 24) & 0xff) <= ((oldVersion >> 24) & 0xff)) {
                                        // Reached only when all four bytes are equal or the last
                                        // one is lower, so an identical version gives false.
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                        } else {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }
            }
        } else if (compareType == 6) {
            if ((newsVersion & 0xff) <= (oldVersion & 0xff)) {
                if ((newsVersion & 0xff) == (oldVersion & 0xff)) {
                    if (((newsVersion >> 8) & 0xff) <= ((oldVersion >> 8) & 0xff)) {
                        if (((newsVersion >> 8) & 0xff) == ((oldVersion >> 8) & 0xff)) {
                            if (((newsVersion >> 16) & 0xff) <= ((oldVersion >> 16) & 0xff)) {
                                if (((newsVersion >> 16) & 0xff) == ((oldVersion >> 16) & 0xff)) {
                                    if (((newsVersion >> 24) & 0xff) <= ((oldVersion >> 24) & 0xff)) {
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                        } else {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }
            }
        } else if (compareType == 2) {
            if (((newsVersion >> 24) & 0xff) <= ((oldVersion >> 24) & 0xff)) {
                if (((newsVersion >> 24) & 0xff) == ((oldVersion >> 24) & 0xff)) {
                    if (((newsVersion >> 16) & 0xff) <= ((oldVersion >> 16) & 0xff)) {
                        if (((newsVersion >> 16) & 0xff) == ((oldVersion >> 16) & 0xff)) {
                            if (((newsVersion >> 8) & 0xff) <= ((oldVersion >> 8) & 0xff)) {
                                if (((newsVersion >> 8) & 0xff) == ((oldVersion >> 8) & 0xff)) {
                                    if ((newsVersion & 0xff) <= (oldVersion & 0xff)) {
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                        } else {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }
            }
        } else if (compareType == 3) {
            if ((newsVersion & 0xf) <= (oldVersion & 0xf)) {
                if ((newsVersion & 0xf) == (oldVersion & 0xf)) {
                    if (((newsVersion >> 4) & 0xff) <= ((oldVersion >> 4) & 0xff)) {
                        if (((newsVersion >> 4) & 0xff) == ((oldVersion >> 4) & 0xff)) {
                            if (((newsVersion >> 12) & 0x7fff) <= ((oldVersion >> 12) & 0x7fff)) {
                                if (((newsVersion >> 12) & 0x7fff) == ((oldVersion >> 12) & 0x7fff)) {
                                    if (((newsVersion >> 27) & 0x1f) <= ((oldVersion >> 27) & 0x1f)) {
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                        } else {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }
            }
        } else if (compareType == 5) {
            if ((newsVersion & 0xf) <= (oldVersion & 0xf)) {
                if ((newsVersion & 0xf) == (oldVersion & 0xf)) {
                    if (((newsVersion >> 4) & 0xff) <= ((oldVersion >> 4) & 0xff)) {
                        if (((newsVersion >> 4) & 0xff) == ((oldVersion >> 4) & 0xff)) {
                            if (((newsVersion >> 12) & 0x7fff) <= ((oldVersion >> 12) & 0x7fff)) {
                                if (((newsVersion >> 12) & 0x7fff) == ((oldVersion >> 12) & 0x7fff)) {
                                    if (((newsVersion >> 21) & 0x1f) <= ((oldVersion >> 21) & 0x1f)) {
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                        } else {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }
            }
        } else if (compareType == 4) {
            if (newsVersion < oldVersion) {
                result = false;
            }
        } else {
            if (newsVersion < oldVersion) {
                result = false;
            }
        }

        // True means the new version may replace the old one under the chosen layout.
        return result;
    }
}
