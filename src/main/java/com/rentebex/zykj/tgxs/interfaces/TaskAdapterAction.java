package com.rentebex.zykj.tgxs.interfaces;

import com.rentebex.zykj.tgxs.entitys.MissionConfigBean;

/**
 * Click handler for task list rows.
 */
public interface TaskAdapterAction {

    //做任务
    void goPerformTask(int goAction);

    //领取金币
    void getCoin(int taskType, int position, MissionConfigBean.TaskBean taskBean);

}
