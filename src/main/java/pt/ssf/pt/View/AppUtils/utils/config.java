package pt.ssf.pt.View.AppUtils.utils;

/**
 * Addresses of the enquiry web service and the ids of the welcome screen's intro videos.
 */
public class config {

    /**
     * Base address of the enquiry web service, ending in "/". It is public and not final so the
     * start and the tests can point it at another server.
     */
    public static String URLwebser = "https://web.example/";

    /**
     * MessageFormat pattern appended to URLwebser; {0} takes the URL-encoded JSON of the enquiry.
     */
    public static final String enquiry = "enquiry?data={0}";

    public static final String[] YOUTUBE_VIDEO_CODE = {"-uc-GJJIXV0"};
    public static final String[] YOUTUBE_VIDEO_CODE_TELUGU = {"Qk7mV2pXa9E"};
    public static final String[] YOUTUBE_VIDEO_CODE_HINDI = {"b3RzT8wLc1M"};
    public static final String[] YOUTUBE_VIDEO_CODE_KANNADA = {"N5fJx0dHq4U"};
}
