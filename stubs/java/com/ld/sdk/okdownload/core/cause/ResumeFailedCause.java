// Stand-in for the LD SDK's repackaged OkDownload (com.liulishuo.okdownload, obfuscated): why a download could not resume.
package com.ld.sdk.okdownload.core.cause;

public enum ResumeFailedCause {
    INFO_DIRTY,
    FILE_NOT_EXIST,
    CONTENT_LENGTH_CHANGED
}
