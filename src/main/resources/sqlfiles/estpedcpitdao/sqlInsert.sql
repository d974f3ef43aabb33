INSERT INTO EST_PED_CP_IT (CD_EMP, CD_FILIAL, CD_PED, SEQ_ITEM, CD_PROD, QT_IT, VLR_IT, PERC_DESC, VLR_DESC, VLR_TOTAL_PROD, PERC_IPI,
    VLR_IPI, QT_EMB, CD_TRIB, CD_MSG_FORN, CFOP, CD_NT_OP)
VALUES (:cdEmp, :cdFilial, :cdPed, :seqItem, :cdProd, :qtIt, :vlrIt, :percDesc, :vlrDesc, :vlrTotalProd, :percIpi,
    :vlrIpi, :qtEmb, :cdTrib, :cdMsgForn, :cfop, :cdNtOp)
