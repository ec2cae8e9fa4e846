package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.voice.impl.VoiceEngineServiceImpl;
import com.dradenor.voice.impl.VoiceRecordServiceImpl;

import java.util.Map;

/** Routes of the "voice" group: the speech evaluation engine and the recorder service, as their @Route paths name them. */
public class ARouter$$Group$$voice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/voice/voiceIVoiceEngineService", RouteMeta.build(RouteType.PROVIDER, VoiceEngineServiceImpl.class, "/voice/voiceIVoiceEngineService", "voice", null, -1, -2147483648));
    atlas.put("/voice/voiceIVoiceRecordService", RouteMeta.build(RouteType.PROVIDER, VoiceRecordServiceImpl.class, "/voice/voiceIVoiceRecordService", "voice", null, -1, -2147483648));
  }
}
