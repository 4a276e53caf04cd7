// Stand-in for org.colos.ejs.library.utils.VideoUtil (a library no registry serves): the video
// capture tool, which this program does not load (OSPRuntime.loadVideoTool is off).
package org.colos.ejs.library.utils;

public class VideoUtil {
}
