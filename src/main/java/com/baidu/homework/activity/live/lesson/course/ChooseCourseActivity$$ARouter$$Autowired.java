/*
 * Copies launch-intent extras into a ChooseCourseActivity's public fields when the router injects
 * it. The int fields keep their current value when an extra is missing, while the String fields
 * become null. isSpuData is not read here; the activity reads it itself in readIntentExtras. The
 * router's SerializationService is looked up on each injection.
 */
package com.baidu.homework.activity.live.lesson.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCourseActivity substitute = (ChooseCourseActivity)target;
    // Passing the field itself as the default leaves it unchanged when the extra is absent, e.g.
    // subjectId stays 0 on a fresh instance.
    substitute.subjectId = substitute.getIntent().getIntExtra("subjectId", substitute.subjectId);
    substitute.gradeId = substitute.getIntent().getIntExtra("gradeId", substitute.gradeId);
    substitute.tagId = substitute.getIntent().getIntExtra("tagId", substitute.tagId);
    substitute.blockId = substitute.getIntent().getIntExtra("blockId", substitute.blockId);
    // The keys are lower-case "lastfrom" and "logpath", matching what createIntent writes.
    substitute.lastFrom = substitute.getIntent().getStringExtra("lastfrom");
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.logPath = substitute.getIntent().getStringExtra("logpath");
    substitute.defaults = substitute.getIntent().getStringExtra("defaults");
    substitute.conditionData = substitute.getIntent().getStringExtra("conditionData");
  }
}
