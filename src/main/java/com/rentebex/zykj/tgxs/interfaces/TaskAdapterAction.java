package com.rentebex.zykj.tgxs.interfaces;

import com.rentebex.zykj.tgxs.entitys.MissionConfigBean;

/**
 * Click handler for task list rows, called with the adapter position of the row.
 */
public interface TaskAdapterAction {

    //做任务
    void goPerformTask(int position);

    //领取金币
    void getCoin(int position, int task_id, MissionConfigBean.TaskBean codeInfo);

}
